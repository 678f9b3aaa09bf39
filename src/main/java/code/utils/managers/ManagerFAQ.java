/*
 * Serves FAQ sections from four parallel resource tables indexed by section type. index clamps the
 * type so every lookup stays in range. getListQuestionsBySectionType pairs a section's question
 * and answer string arrays into view models.
 */
package code.utils.managers;

import android.content.res.Resources;

import code.R;
import code.model.FAQQuestionItem;
import code.view.model.FAQQuestionItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * FAQ content from resources. Section types: 0 general, 1 guests, 2 fans, 3 likes, 4 recognitions
 * and coins; an unknown type reads as general.
 */
public class ManagerFAQ {

    /**
     * TITLES, ICONS, QUESTIONS and ANSWERS must keep the same length and order, since index checks
     * only against TITLES.length.
     */
    private static final int[] TITLES = {R.string.faq_section_title_general, R.string.faq_section_title_guests,
            R.string.faq_section_title_fans, R.string.faq_section_title_likes, R.string.faq_section_title_recognitions};
    private static final int[] ICONS = {R.drawable.ic_item_news_nav, R.drawable.ic_people_white_24px,
            R.drawable.ic_fan_top_1, R.drawable.ic_type_like_obj_photo, R.drawable.ic_coin_white};
    private static final int[] QUESTIONS = {R.array.faq_questions_general, R.array.faq_questions_guests,
            R.array.faq_questions_fans, R.array.faq_questions_likes, R.array.faq_questions_recognitions};
    private static final int[] ANSWERS = {R.array.faq_answers_general, R.array.faq_answers_guests,
            R.array.faq_answers_fans, R.array.faq_answers_likes, R.array.faq_answers_recognitions};

    private static int index(int type) {
        // E.g. type 3 reads slot 3, while 7 and -1 both fall back to 0.
        return type >= 0 && type < TITLES.length ? type : 0;
    }

    public static String getSectionTitleByType(Resources resources, int type) {
        return resources.getString(TITLES[index(type)]);
    }

    public static int getSectionIconResByType(int type) {
        return ICONS[index(type)];
    }

    /**
     * The index of a question is its 1-based position in the section.
     */
    public static List<FAQQuestionItemViewModel> getListQuestionsBySectionType(Resources resources, int type) {
        String[] questions = resources.getStringArray(QUESTIONS[index(type)]);
        String[] answers = resources.getStringArray(ANSWERS[index(type)]);
        List<FAQQuestionItemViewModel> list = new ArrayList<>();
        // Pairing stops at the shorter array, so a question without an answer is dropped.
        for (int i = 0; i < questions.length && i < answers.length; i++) {
            // The item keeps the type as passed, not the clamped index; type 7 yields general
            // questions marked with 7.
            list.add(new FAQQuestionItemViewModel(new FAQQuestionItem(type, String.valueOf(i + 1), questions[i], answers[i])));
        }
        return list;
    }
}
