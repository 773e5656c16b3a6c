// Runs in the grammar page: sound links play through the app, then the page tells the app it is ready.
$(function () {
    $('a.sound').on('click', function (event) {
        event.preventDefault();
        Android.playSound($(this).attr('href'));
    });
    Android.pageLoaded();
});
