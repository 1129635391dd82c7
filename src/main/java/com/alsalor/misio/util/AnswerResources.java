/*
 * Holds the resource ids for a five-question, two-choice quiz in a boy and a girl variant, and
 * turns them into lists of AnswerResourceModel. The arrays are parallel: index i of every array
 * describes question i, so each must keep exactly ANSWER_COUNT entries or the builders throw
 * ArrayIndexOutOfBoundsException. Strings are resolved through App.getAppContext() each time a
 * builder or containsAnswerText runs rather than being cached.
 */
package com.alsalor.misio.util;

import com.alsalor.misio.R;
import com.alsalor.misio.model.AnswerResourceModel;

import java.util.ArrayList;
import java.util.List;

public class AnswerResources {
    /**
     * Number of questions, and the loop bound both builders use to index the parallel arrays.
     */
    public final static int ANSWER_COUNT = 5;

    public static int[] GIRL_TOP_IMAGES = {R.drawable.sis_answer_top_girl_1,
            R.drawable.sis_answer_top_girl_2, R.drawable.sis_answer_top_girl_3,
            R.drawable.sis_answer_top_girl_4, R.drawable.sis_answer_top_girl_5};
    public static int[] GIRL_QUESTION_IDS = {R.string.strid_account_answer_girl_question_1,
            R.string.strid_account_answer_girl_question_2, R.string.strid_account_answer_girl_question_3,
            R.string.strid_account_answer_girl_question_4, R.string.strid_account_answer_girl_question_5};

    public static int[] GIRL_CONTENT_IMAGES = {R.drawable.sis_answer_conten_1,
            R.drawable.sis_answer_conten_2, R.drawable.sis_answer_conten_3,
            R.drawable.sis_answer_conten_4, R.drawable.sis_answer_conten_5};

    /**
     * Picture for the first choice of each question. Entries may repeat: questions 4 and 5 both
     * use the same image. buildBoyAnswers reuses this array.
     */
    public static int[] GIRL_ANSWER1_IMAGES = {R.drawable.sis_answer_small_5,
            R.drawable.sis_answer_small_2, R.drawable.sis_answer_small_1,
            R.drawable.sis_answer_small_4, R.drawable.sis_answer_small_4};
    /**
     * Picture for the second choice of each question; buildBoyAnswers reads this array too.
     */
    public static int[] GIRL_ANSWER2_IMAGES = {R.drawable.sis_answer_small_1,
            R.drawable.sis_answer_small_5, R.drawable.sis_answer_small_3,
            R.drawable.sis_answer_small_3, R.drawable.sis_answer_small_5};
    /**
     * Text of choice A for each question; choice B is in GIRL_ANSWER2_IDS at the same index.
     */
    public static int[] GIRL_ANSWER1_IDS = {R.string.strid_account_answer_girl_question1_A,
            R.string.strid_account_answer_girl_question2_A, R.string.strid_account_answer_girl_question3_A,
            R.string.strid_account_answer_girl_question4_A, R.string.strid_account_answer_girl_question5_A};
    public static int[] GIRL_ANSWER2_IDS = {R.string.strid_account_answer_girl_question1_B,
            R.string.strid_account_answer_girl_question2_B, R.string.strid_account_answer_girl_question3_B,
            R.string.strid_account_answer_girl_question4_B, R.string.strid_account_answer_girl_question5_B};


    public static int[] BOY_TOP_IMAGES = {R.drawable.sis_answer_top_boy_1,
            R.drawable.sis_answer_top_boy_2, R.drawable.sis_answer_top_boy_3,
            R.drawable.sis_answer_top_boy_4, R.drawable.sis_answer_top_boy_5};
    public static int[] BOY_QUESTION_IDS = {R.string.strid_account_answer_boy_question_1, R.string.strid_account_answer_boy_question_2,
            R.string.strid_account_answer_boy_question_3, R.string.strid_account_answer_boy_question_4,
            R.string.strid_account_answer_boy_question_5};

    public static int[] BOY_ANSWER1_IDS = {R.string.strid_account_answer_boy_question1_A,
            R.string.strid_account_answer_boy_question2_A, R.string.strid_account_answer_boy_question3_A,
            R.string.strid_account_answer_boy_question4_A, R.string.strid_account_answer_boy_question5_A};
    public static int[] BOY_ANSWER2_IDS = {R.string.strid_account_answer_boy_question1_B,
            R.string.strid_account_answer_boy_question2_B, R.string.strid_account_answer_boy_question3_B,
            R.string.strid_account_answer_boy_question4_B, R.string.strid_account_answer_boy_question5_B};

    /**
     * Ten choice strings, five from each variant, in the same pattern for both: choice B for
     * questions 1, 3 and 5, and choice A for questions 2 and 4. containsAnswerText matches against
     * exactly this set.
     */
    public static int[] MIXED_ANSWER_IDS = {
            R.string.strid_account_answer_girl_question1_B,
            R.string.strid_account_answer_girl_question2_A,
            R.string.strid_account_answer_girl_question3_B,
            R.string.strid_account_answer_girl_question4_A,
            R.string.strid_account_answer_girl_question5_B,

            R.string.strid_account_answer_boy_question1_B,
            R.string.strid_account_answer_boy_question2_A,
            R.string.strid_account_answer_boy_question3_B,
            R.string.strid_account_answer_boy_question4_A,
            R.string.strid_account_answer_boy_question5_B,
    };

    /**
     * Resolves the ten ids in order and stops at the first string equal to text, so the match is
     * exact and case-sensitive. A null text throws NullPointerException because equals is called
     * on it.
     */
    public static boolean containsAnswerText(String text) {
        boolean result = false;
        for (int i = 0; i < MIXED_ANSWER_IDS.length; i ++ ) {
            int strId = MIXED_ANSWER_IDS[i];
            if (text.equals(App.getAppContext().getResources().getString(strId))) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns a new list of ANSWER_COUNT models, one per question in index order. Image ids are
     * copied as they are, and the question and choice texts are resolved to strings.
     */
    public static List<AnswerResourceModel> buildGirlAnswers() {
        List<AnswerResourceModel> list = new ArrayList<>();
        for (int i = 0; i < ANSWER_COUNT; i ++) {
            AnswerResourceModel model = new AnswerResourceModel();
            model.drawable_Top = GIRL_TOP_IMAGES[i];
            model.problemTxt = App.getAppContext().getResources().getString(GIRL_QUESTION_IDS[i]);
            model.contentDrawable = GIRL_CONTENT_IMAGES[i];
            model.answerDrawable1 = GIRL_ANSWER1_IMAGES[i];
            model.answerTxt1 = App.getAppContext().getResources().getString(GIRL_ANSWER1_IDS[i]);
            model.answerDrawable2 = GIRL_ANSWER2_IMAGES[i];
            model.answerTxt2 = App.getAppContext().getResources().getString(GIRL_ANSWER2_IDS[i]);
            list.add(model);
        }
        return list;
    }

    /**
     * Same shape as buildGirlAnswers, but with the boy top images and texts. The content and
     * choice images come from the GIRL_ arrays, so both variants show the same pictures.
     */
    public static List<AnswerResourceModel> buildBoyAnswers() {
        List<AnswerResourceModel> list = new ArrayList<>();
        for (int i = 0; i < ANSWER_COUNT; i ++) {
            AnswerResourceModel model = new AnswerResourceModel();
            model.drawable_Top = BOY_TOP_IMAGES[i];
            model.problemTxt = App.getAppContext().getResources().getString(BOY_QUESTION_IDS[i]);
            model.contentDrawable = GIRL_CONTENT_IMAGES[i];
            model.answerDrawable1 = GIRL_ANSWER1_IMAGES[i];
            model.answerTxt1 = App.getAppContext().getResources().getString(BOY_ANSWER1_IDS[i]);
            model.answerDrawable2 = GIRL_ANSWER2_IMAGES[i];
            model.answerTxt2 = App.getAppContext().getResources().getString(BOY_ANSWER2_IDS[i]);
            list.add(model);
        }
        return list;
    }
}
