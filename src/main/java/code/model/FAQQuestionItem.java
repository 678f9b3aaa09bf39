/*
 * FAQ entry that pairs a question and an answer with a section type and an index string. It can
 * pass through a Parcel, and toString renders a JSON-like text, optionally one field per line.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FAQQuestionItem implements Parcelable{

    private int typeSection;
    private String indexQuestion;
    private String question;
    private String answer;

    public FAQQuestionItem(int typeSection, String indexQuestion, String question, String answer) {
        this.typeSection = typeSection;
        this.indexQuestion = indexQuestion;
        this.question = question;
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    public String getIndexQuestion() {
        return indexQuestion;
    }

    public String getQuestion() {
        return question;
    }

    public int getTypeSection() {
        return typeSection;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setIndexQuestion(String indexQuestion) {
        this.indexQuestion = indexQuestion;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setTypeSection(int typeSection) {
        this.typeSection = typeSection;
    }

    // PARCELABLE
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Defaults to the single-line form.
        return toString(false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: typeSection, indexQuestion, question, answer.
        dest.writeInt(this.getTypeSection());
        dest.writeString(this.getIndexQuestion());
        dest.writeString(this.getQuestion());
        dest.writeString(this.getAnswer());
    }

    public FAQQuestionItem(Parcel in) {
        this.typeSection = in.readInt();
        this.indexQuestion = in.readString();
        this.question = in.readString();
        this.answer = in.readString();
    }

    public static final Parcelable.Creator<FAQQuestionItem> CREATOR = new Parcelable.Creator<FAQQuestionItem>() {
        @Override
        public FAQQuestionItem createFromParcel(Parcel source) {
            return new FAQQuestionItem(source);
        }

        @Override
        public FAQQuestionItem[] newArray(int size) {
            return new FAQQuestionItem[size];
        }
    };

    /**
     * Builds the text by concatenation. indexQuestion is quoted but question and answer are not,
     * and no value is escaped, so the output cannot be relied on to parse as JSON. For example,
     * typeSection 2, index "1.3", question Q and answer A give {"typeSection": 2,"indexQuestion":
     * "1.3","question": Q,"answer": A} without newlines.
     */
    public String toString(boolean prettyPrintUsingNewLines) {
        // With true, a newline follows "{" and comes before each later field and before the
        // closing "}".
        String newLine=(prettyPrintUsingNewLines)?"\n":"";
        String object="{"+newLine;

        try {
            object += "\"typeSection\": "+ Integer.toString(this.getTypeSection());
            object += ","+newLine+"\"indexQuestion\": \""+this.getIndexQuestion()+"\"";
            object += ","+newLine+"\"question\": "+this.getQuestion();
            object += ","+newLine+"\"answer\": "+this.getAnswer();
            object += newLine+"}";
        }catch (Throwable t){ }

        return object;
    }
}
