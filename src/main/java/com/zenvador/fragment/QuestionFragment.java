/*
 * Shows one quiz question, taken from QuizActivity.mListQuest at the position argument, as four
 * radio choices, and writes the picked index back into that shared question object. The first time
 * a question is built, one random slot gets the correct reading and the other slots get random
 * wrong answers. The four strings are then stored on the question so that a rebuilt page shows the
 * same choices. Each selection marks the position in Util.checkChoice, restyles the choices and
 * shows the activity's finish button once every entry is marked. That button opens a dialog that
 * scores all questions and can close the activity.
 */
package com.zenvador.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvador.entity.QuestionsObject;
import com.zenvador.util.Util;
import com.talrinor.zenvador.QuizActivity;
import com.talrinor.zenvador.R;

import java.util.ArrayList;

public class QuestionFragment extends Fragment {

    /**
     * View ids of the four choices in slot order 0 to 3; the choice id saved on a question and the
     * index into its stored choice list both follow this order.
     */
    private int [] mListAnswer = new int[]{R.id.viewChoiceA,R.id.viewChoiceB,R.id.viewChoiceC,R.id.viewChoiceD};
    public static String QUESTION_ID = "text_id";
    public static String POSITION = "position";

    private QuestionsObject questionsObject;
    private RadioGroup mRadioGroup;
    private int mPosition;

    private Button btnFinish;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The position argument must be a valid index into QuizActivity.mListQuest, and it is also
        // used as an index into Util.checkChoice.
        mPosition = getArguments().getInt(POSITION);
        questionsObject = QuizActivity.mListQuest.get(mPosition);
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.doquiz_layout,container,false);
        create(view);
        return view;
    }

    public void create(View layout){

        TextView txtQuestion = (TextView)layout.findViewById(R.id.txtQuestion);
        mRadioGroup = (RadioGroup)layout.findViewById(R.id.myRadioGroup);

        // The finish button is looked up in the activity's layout, not in this fragment's, so
        // every page sets its listener on the same shared button.
        btnFinish = (Button)getActivity().findViewById(R.id.btnFinish);

        txtQuestion.setText(Util.replaceComma(questionsObject.getEnglish()));

        getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.color_common)));
        //random out hiragana
        int random = Util.randomQuizPosition();
        // Util.randomQuizPosition values of 4 or more collapse to slot 3; for example, 6 gives
        // positionHira 3 and 2 stays 2.
        int positionHira ;
        if(random < 4){
            positionHira = random;
        }else{
            positionHira = 3;
        }

        ArrayList<String> listAnswer = new ArrayList<String>();
        for(int i = 0; i < 4;i++){
            RadioButton txtAnser = (RadioButton) layout.findViewById(mListAnswer[i]);
            if(questionsObject.getListQuest() != null){
                // A page rebuilt for this question shows the choices it was answered on.
                txtAnser.setText(questionsObject.getListQuest().get(i));
            }else if(i != positionHira){
                // Draw again until the wrong answer differs from the correct reading, so only the
                // slot at positionHira holds it on a new page.
                String textFail = Util.randomFailAnswer(questionsObject.getHiragana());
                while(textFail.equals(questionsObject.getHiragana())){
                    textFail = Util.randomFailAnswer(questionsObject.getHiragana());
                }
                txtAnser.setText(textFail);
            }else{
                txtAnser.setText(questionsObject.getHiragana());
            }
            // Choices are stored trimmed, and the finish dialog compares these stored strings with
            // getHiragana.
            listAnswer.add(txtAnser.getText().toString().trim());
        }
        // In this file the choice list is set only here, so a question gets its list once its page
        // has been created.
        questionsObject.setListQuest(listAnswer);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This marks the question as answered; showBtnFinish reads the whole array, not
                // just this entry.
                Util.checkChoice[mPosition] = true;
                showBtnFinish();
                ((QuizActivity)getActivity()).setTabColor(mPosition, Color.RED);
                // Every button is restyled, not just the checked one, so the previously chosen
                // button drops its highlight and the new index replaces the saved choice id.
                for(int i = 0; i < 4; i++ ){
                    RadioButton button = (RadioButton)group.findViewById(mListAnswer[i]);
                    if(mListAnswer[i] == checkedId){

                        questionsObject.setChoiceId(i);
                        button.setBackground(getActivity().getResources().getDrawable(R.drawable.border_answer_layout_choice_selector));
                    }else{
                        button.setBackground(getActivity().getResources().getDrawable(R.drawable.border_answer_layout_selector));

                    }
                }
            }
        });


        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops a second dialog from opening; the dialog's cancel
                // listener turns it back on.
                v.setEnabled(false);
                showDialogFinish();
            }
        });
    }

    /**
     * Builds one row per question from the shared list, marks the reading "(Correct)" in blue and
     * a wrong pick "(Wrong)" in red, counts the correct picks, and shows the rows in a dialog.
     */
    public void showDialogFinish(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LinearLayout parent = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.dialog_finish_contest, null);

        LinearLayout content = (LinearLayout)parent.findViewById(R.id.contentView);
        content.setOrientation(LinearLayout.VERTICAL);
        //create layout
        int count = 0;
        for(int i = 0; i < QuizActivity.mListQuest.size(); i++){
            QuestionsObject object= QuizActivity.mListQuest.get(i);

            LinearLayout layout = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.dialog_answer_layout, null);
            TextView txtTitle = (TextView)layout.findViewById(R.id.txtTitle);
            TextView txtQuestion = (TextView)layout.findViewById(R.id.txtQuestion);

            txtTitle.setText("Question "+(i+1)+":");
            txtQuestion.setText(Util.replaceComma(object.getEnglish()));

            // Each question's stored choice list must be non-null, and it can hold at most four
            // entries because of mListAnswer. Here is one case: a saved choice id of 2 with
            // list[2] equal to the reading turns button 2 blue "(Correct)" and adds 1 to count. If
            // instead list[1] is the reading, button 2 turns red "(Wrong)" and button 1 turns blue
            // "(Correct)".
            for(int j = 0; j < object.getListQuest().size();j++){
                RadioButton button = (RadioButton)layout.findViewById(mListAnswer[j]);
                String answer = object.getListQuest().get(j);
                button.setText(answer);
                if( object.getChoiceId() == j){
                    button.setChecked(true);
                    if(answer.equals(object.getHiragana())){
                        button.setTextColor(Color.BLUE);
                        button.setText(answer + "(Correct)");
                        count++;
                    }else{
                        button.setTextColor(Color.RED);
                        button.setText(answer + "(Wrong)");
                    }
                }else{
                    if(answer.equals(object.getHiragana())){
                        button.setTextColor(Color.BLUE);
                        button.setText(answer + "(Correct)");
                    }
                }
            }

            ((TextView)parent.findViewById(R.id.txtResult)).setText("Correct : "+count+"/15");

            // The result text above is rewritten on each pass, so after the last question it shows
            // the full count, over a fixed total of 15.
            content.addView(layout);
        }


        // Finish closes the whole activity, while cancelling the dialog turns the finish button
        // back on so the dialog can be opened again.
        builder.setNeutralButton("Finish", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                btnFinish.setEnabled(true);
            }
        });
        builder.setView(parent);
        AlertDialog dialog = builder.create();
        dialog.show();
        ((QuizActivity)getActivity()).setShow(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the finish button again when the page comes back, because answers on other pages
        // may have filled in Util.checkChoice.
        showBtnFinish();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        showBtnFinish();
    }

    /**
     * Shows the finish button only when every entry of Util.checkChoice is true; an empty array
     * also shows it. It never hides the button again.
     */
    public void showBtnFinish(){
        boolean check = true;
        for(int i = 0; i < Util.checkChoice.length; i++){
            if(!Util.checkChoice[i]){
                check = false;
                break;
            }
        }
        if(check){
            btnFinish.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
