-- The app's prebuilt database; the build turns it into the asset 'database' with sqlite3.
PRAGMA user_version = 1;
BEGIN;
CREATE TABLE favorites (id_favorites INTEGER, table_name TEXT);
CREATE TABLE jlpt_n5 (_id INTEGER PRIMARY KEY, level INTEGER, kanji TEXT, hiragana TEXT, simplified_chinese TEXT, traditional_chinese TEXT, english TEXT);
INSERT INTO jlpt_n5 (level, kanji, hiragana, english, simplified_chinese, traditional_chinese) VALUES
(5, '水', 'みず', 'water', '水', '水'),
(5, '山', 'やま', 'mountain', '山', '山'),
(5, '川', 'かわ', 'river', '河', '河'),
(5, '本', 'ほん', 'book', '书', '書'),
(5, '猫', 'ねこ', 'cat', '猫', '貓'),
(5, '犬', 'いぬ', 'dog', '狗', '狗'),
(5, '学校', 'がっこう', 'school', '学校', '學校'),
(5, '先生', 'せんせい', 'teacher', '老师', '老師'),
(5, '友達', 'ともだち', 'friend', '朋友', '朋友'),
(5, '食べる', 'たべる', 'to eat', '吃', '吃'),
(5, '飲む', 'のむ', 'to drink', '喝', '喝'),
(5, '大きい', 'おおきい', 'big,large', '大', '大'),
(5, '小さい', 'ちいさい', 'small,little', '小', '小'),
(5, '新しい', 'あたらしい', 'new', '新', '新'),
(5, '雨', 'あめ', 'rain', '雨', '雨'),
(5, '花', 'はな', 'flower', '花', '花'),
(5, '電車', 'でんしゃ', 'train', '电车', '電車'),
(5, '時計', 'とけい', 'clock,watch', '钟表', '鐘錶');
CREATE TABLE jlpt_n4 (_id INTEGER PRIMARY KEY, level INTEGER, kanji TEXT, hiragana TEXT, simplified_chinese TEXT, traditional_chinese TEXT, english TEXT);
INSERT INTO jlpt_n4 (level, kanji, hiragana, english, simplified_chinese, traditional_chinese) VALUES
(4, '医者', 'いしゃ', 'doctor', '医生', '醫生'),
(4, '運転', 'うんてん', 'driving', '驾驶', '駕駛'),
(4, '急ぐ', 'いそぐ', 'to hurry', '赶快', '趕快'),
(4, '教える', 'おしえる', 'to teach', '教', '教'),
(4, '思い出す', 'おもいだす', 'to remember', '想起', '想起'),
(4, '空港', 'くうこう', 'airport', '机场', '機場'),
(4, '景色', 'けしき', 'scenery', '景色', '景色'),
(4, '試合', 'しあい', 'match,game', '比赛', '比賽'),
(4, '趣味', 'しゅみ', 'hobby', '爱好', '愛好'),
(4, '説明', 'せつめい', 'explanation', '说明', '說明'),
(4, '地震', 'じしん', 'earthquake', '地震', '地震'),
(4, '届ける', 'とどける', 'to deliver', '送到', '送到'),
(4, '眠い', 'ねむい', 'sleepy', '困', '睏'),
(4, '残念', 'ざんねん', 'regrettable,unfortunate', '遗憾', '遺憾'),
(4, '約束', 'やくそく', 'promise', '约定', '約定'),
(4, '忘れる', 'わすれる', 'to forget', '忘记', '忘記');
CREATE TABLE jlpt_n3 (_id INTEGER PRIMARY KEY, level INTEGER, kanji TEXT, hiragana TEXT, simplified_chinese TEXT, traditional_chinese TEXT, english TEXT);
INSERT INTO jlpt_n3 (level, kanji, hiragana, english, simplified_chinese, traditional_chinese) VALUES
(3, '相手', 'あいて', 'partner,opponent', '对方', '對方'),
(3, '意見', 'いけん', 'opinion', '意见', '意見'),
(3, '現れる', 'あらわれる', 'to appear', '出现', '出現'),
(3, '確認', 'かくにん', 'confirmation', '确认', '確認'),
(3, '感動', 'かんどう', 'being deeply moved', '感动', '感動'),
(3, '経験', 'けいけん', 'experience', '经验', '經驗'),
(3, '効果', 'こうか', 'effect', '效果', '效果'),
(3, '準備', 'じゅんび', 'preparation', '准备', '準備'),
(3, '責任', 'せきにん', 'responsibility', '责任', '責任'),
(3, '続ける', 'つづける', 'to continue', '继续', '繼續'),
(3, '努力', 'どりょく', 'effort', '努力', '努力'),
(3, '発見', 'はっけん', 'discovery', '发现', '發現'),
(3, '表情', 'ひょうじょう', 'facial expression', '表情', '表情'),
(3, '迷う', 'まよう', 'to be lost,to hesitate', '迷路', '迷路'),
(3, '珍しい', 'めずらしい', 'rare,unusual', '稀奇', '稀奇'),
(3, '例える', 'たとえる', 'to compare,to liken', '比喻', '比喻');
CREATE TABLE jlpt_n2 (_id INTEGER PRIMARY KEY, level INTEGER, kanji TEXT, hiragana TEXT, simplified_chinese TEXT, traditional_chinese TEXT, english TEXT);
INSERT INTO jlpt_n2 (level, kanji, hiragana, english, simplified_chinese, traditional_chinese) VALUES
(2, '曖昧', 'あいまい', 'vague,ambiguous', '暧昧', '曖昧'),
(2, '憧れる', 'あこがれる', 'to long for,to admire', '憧憬', '憧憬'),
(2, '衣装', 'いしょう', 'costume', '服装', '服裝'),
(2, '影響', 'えいきょう', 'influence', '影响', '影響'),
(2, '開催', 'かいさい', 'holding an event', '举办', '舉辦'),
(2, '頑丈', 'がんじょう', 'solid,sturdy', '坚固', '堅固'),
(2, '拒否', 'きょひ', 'refusal', '拒绝', '拒絕'),
(2, '削減', 'さくげん', 'reduction,cut', '削减', '削減'),
(2, '徹底', 'てってい', 'thoroughness', '彻底', '徹底'),
(2, '把握', 'はあく', 'grasp,understanding', '把握', '把握'),
(2, '控える', 'ひかえる', 'to refrain from', '控制', '控制'),
(2, '普及', 'ふきゅう', 'spread,diffusion', '普及', '普及'),
(2, '補う', 'おぎなう', 'to compensate for', '弥补', '彌補'),
(2, '見逃す', 'みのがす', 'to overlook,to miss', '错过', '錯過'),
(2, '矛盾', 'むじゅん', 'contradiction', '矛盾', '矛盾'),
(2, '緩い', 'ゆるい', 'loose,lenient', '松', '鬆');
CREATE TABLE daily_vocabulary (_id INTEGER PRIMARY KEY, type INTEGER, kanji TEXT, hiragana TEXT, english TEXT, simplified_chinese TEXT, traditional_chinese TEXT);
INSERT INTO daily_vocabulary (type, kanji, hiragana, english, simplified_chinese, traditional_chinese) VALUES
(1, 'お早う', 'おはよう', 'good morning', '早上好', '早安'),
(1, '今日は', 'こんにちは', 'hello', '你好', '你好'),
(1, '今晩は', 'こんばんは', 'good evening', '晚上好', '晚安'),
(1, '有難う', 'ありがとう', 'thank you', '谢谢', '謝謝'),
(1, '御免なさい', 'ごめんなさい', 'I''m sorry', '对不起', '對不起'),
(2, '父', 'ちち', 'father', '父亲', '父親'),
(2, '母', 'はは', 'mother', '母亲', '母親'),
(2, '兄', 'あに', 'older brother', '哥哥', '哥哥'),
(2, '姉', 'あね', 'older sister', '姐姐', '姐姐'),
(2, '弟', 'おとうと', 'younger brother', '弟弟', '弟弟'),
(2, '妹', 'いもうと', 'younger sister', '妹妹', '妹妹'),
(3, 'ご飯', 'ごはん', 'rice,meal', '米饭', '米飯'),
(3, '魚', 'さかな', 'fish', '鱼', '魚'),
(3, '肉', 'にく', 'meat', '肉', '肉'),
(3, '野菜', 'やさい', 'vegetables', '蔬菜', '蔬菜'),
(3, '卵', 'たまご', 'egg', '鸡蛋', '雞蛋'),
(3, 'お茶', 'おちゃ', 'green tea', '茶', '茶');
CREATE TABLE category_vocab (_id INTEGER PRIMARY KEY, lesson INTEGER, kanji TEXT, hiragana TEXT, english TEXT, simplified_chinese TEXT, traditional_chinese TEXT);
INSERT INTO category_vocab (lesson, kanji, hiragana, english, simplified_chinese, traditional_chinese) VALUES
(1, '馬', 'うま', 'horse', '马', '馬'),
(1, '鳥', 'とり', 'bird', '鸟', '鳥'),
(1, '牛', 'うし', 'cow', '牛', '牛'),
(2, '赤', 'あか', 'red', '红色', '紅色'),
(2, '青', 'あお', 'blue', '蓝色', '藍色'),
(2, '白', 'しろ', 'white', '白色', '白色'),
(3, '頭', 'あたま', 'head', '头', '頭'),
(3, '手', 'て', 'hand', '手', '手'),
(3, '目', 'め', 'eye', '眼睛', '眼睛'),
(4, '雪', 'ゆき', 'snow', '雪', '雪'),
(4, '風', 'かぜ', 'wind', '风', '風'),
(4, '晴れ', 'はれ', 'clear weather', '晴天', '晴天'),
(5, '車', 'くるま', 'car', '汽车', '汽車'),
(5, '飛行機', 'ひこうき', 'airplane', '飞机', '飛機'),
(5, '自転車', 'じてんしゃ', 'bicycle', '自行车', '自行車'),
(6, '教室', 'きょうしつ', 'classroom', '教室', '教室'),
(6, '宿題', 'しゅくだい', 'homework', '作业', '作業'),
(6, '試験', 'しけん', 'exam', '考试', '考試'),
(7, '台所', 'だいどころ', 'kitchen', '厨房', '廚房'),
(7, '窓', 'まど', 'window', '窗户', '窗戶'),
(7, '部屋', 'へや', 'room', '房间', '房間'),
(8, '靴', 'くつ', 'shoes', '鞋', '鞋'),
(8, '帽子', 'ぼうし', 'hat', '帽子', '帽子'),
(8, '着物', 'きもの', 'kimono', '和服', '和服'),
(9, '警察官', 'けいさつかん', 'police officer', '警察', '警察'),
(9, '看護師', 'かんごし', 'nurse', '护士', '護士'),
(9, '料理人', 'りょうりにん', 'cook', '厨师', '廚師');
CREATE TABLE groups (_id INTEGER PRIMARY KEY, name TEXT);
INSERT INTO groups (_id, name) VALUES (0, 'All'), (1, 'Introduction'), (2, 'Particles'), (3, 'Verbs'), (4, 'Adjectives');
CREATE TABLE chapters (_id INTEGER PRIMARY KEY, group_id INTEGER, title TEXT, subtitle TEXT, content TEXT, words TEXT);
INSERT INTO chapters (group_id, title, subtitle, content, words) VALUES
(1, 'Overview', 'How to use the grammar notes', '<p>Each chapter explains one point with examples. Tap a <a class="sound" href="pronoun/a.mp3">kana</a> to hear it.</p>', ''),
(2, 'Overview', 'About particles', '<p>Particles follow a word and show its role in the sentence.</p>', ''),
(2, '', 'Untitled note', '<p>A note without a title.</p>', ''),
(2, 'は', 'The topic particle は', '<h3>Noun + <a class="sound" href="pronoun/wa.mp3">は</a></h3><p>は marks the topic of the sentence and is read <b>wa</b>.</p><p>わたしは学生です。<br/>I am a student.</p><p>See also <a href="https://en.wiktionary.org/wiki/%E3%81%AF">は in a dictionary</a>.</p>', 'わたし,学生'),
(2, 'を', 'The object particle を', '<h3>Noun + <a class="sound" href="pronoun/wo.mp3">を</a> + verb</h3><p>を marks the direct object of a verb and is read <b>o</b>.</p><p>パンを食べます。<br/>I eat bread.</p>', 'パン,食べる'),
(2, 'に', 'The particle に: time and destination', '<h3>Noun + <a class="sound" href="pronoun/ni.mp3">に</a></h3><p>に marks a point in time or the place one goes to.</p><p>七時に起きます。<br/>I get up at seven.</p><p>学校に行きます。<br/>I go to school.</p>', '起きる,行く'),
(3, 'Overview', 'About verbs', '<p>Japanese verbs come at the end of the sentence.</p>', ''),
(3, 'ます', 'The polite form ます', '<h3>Verb stem + <a class="sound" href="pronoun/ma.mp3">ま</a><a class="sound" href="pronoun/su.mp3">す</a></h3><p>ます makes a verb polite: 食べる becomes 食べます.</p><p>毎日日本語を勉強します。<br/>I study Japanese every day.</p>', '食べる,勉強する'),
(3, 'て', 'The て form: asking and linking', '<h3>Verb て form + ください</h3><p>The て form with ください asks someone to do something.</p><p>ちょっと待ってください。<br/>Please wait a moment.</p>', '待つ'),
(4, 'Overview', 'About adjectives', '<p>There are two kinds of adjectives: い adjectives and な adjectives.</p>', ''),
(4, 'い', 'い adjectives', '<h3>い adjective + noun</h3><p>An <a class="sound" href="pronoun/i.mp3">い</a> adjective ends in い and goes straight before a noun.</p><p>大きい犬です。<br/>It is a big dog.</p>', '大きい,犬'),
(4, 'な', 'な adjectives', '<h3>な adjective + な + noun</h3><p>A な adjective takes <a class="sound" href="pronoun/na.mp3">な</a> before a noun.</p><p>静かな部屋です。<br/>It is a quiet room.</p>', '静か,部屋');
COMMIT;
