/*
 * Holds one poll as plain fields, filled from JSON through the SerializedName keys and carried
 * between components through Parcel (the @Parcel annotation) or Java serialization. Setters return
 * this so calls can be chained, and toString renders every field as a quoted JSON-like string.
 */
package code.model.parceler.entity.remote;

import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * Опрос
 */
@Parcel
public class VkPoll implements Serializable, BaseAdapterItem {

    // ID опроса
    @SerializedName("id")
    protected long id = 0;

    // ID владельца опроса
    @SerializedName("owner_id")
    protected long ownerId = 0;

    // дата создания опроса
    @SerializedName("created")
    protected long created = 0;

    // текст вопроса
    @SerializedName("question")
    protected String question = "";

    // число проголосовавших
    @SerializedName("votes")
    protected long votes = 0;

    // выбранный вариант ответа текущим пользователем
    @SerializedName("answer_id")
    protected int answerId = 0;

    /**
     * Possible answers; starts empty rather than null, though setAnswers can still set it to null.
     */
    @SerializedName("answers")
    protected ArrayList<VkAnswer> answers = new ArrayList<>();

    /**
     * Parceled as an int, 1 or 0.
     */
    @SerializedName("anonymous")
    protected boolean anonymous = false;

    public VkPoll() {
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Every value, numbers included, is wrapped in quotes. With isFormated true, each key after
     * the first and the closing brace start on a new line, e.g. {\n"id": "5",\n"owner_id": "2" …
     * \n}.
     */
    public String toString(boolean isFormated) {
        String delim = isFormated ? "\n" : "";
        String s = "";
        s += "{"+delim;
        // If anything throws, such as getAnswers() returning null, the exception is dropped and
        // the text built so far is returned without its closing brace.
        try {
            s += "\"id\": \""+ String.valueOf(getId())+"\"";
            s += ","+delim+"\"owner_id\": \""+ String.valueOf(getOwnerId())+"\"";
            s += ","+delim+"\"created\": \""+ String.valueOf(getCreated())+"\"";
            s += ","+delim+"\"question\": \""+ String.valueOf(getQuestion())+"\"";
            s += ","+delim+"\"votes\": \""+ String.valueOf(getVotes())+"\"";
            s += ","+delim+"\"answer_id\": \""+ String.valueOf(getAnswerId())+"\"";
            // Relies on ArrayList.toString, which calls each VkAnswer's toString.
            s += ","+delim+"\"answers\": \""+ getAnswers().toString()+"\"";
            s += ","+delim+"\"anonymous\": \"" + String.valueOf(getAnonymous())+"\"";
            s += delim+"}";
        } catch (Exception e) {
        }
        return s;
    }

    public long getId() {
        return id;
    }

    public VkPoll setId(long id) {
        this.id = id;
        return this;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public VkPoll setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public long getCreated() {
        return created;
    }

    public VkPoll setCreated(long created) {
        this.created = created;
        return this;
    }

    public String getQuestion() {
        return question;
    }

    public VkPoll setQuestion(String question) {
        this.question = question;
        return this;
    }

    public long getVotes() {
        return votes;
    }

    public VkPoll setVotes(long votes) {
        this.votes = votes;
        return this;
    }

    public int getAnswerId() {
        return answerId;
    }

    public VkPoll setAnswerId(int answerId) {
        this.answerId = answerId;
        return this;
    }

    public ArrayList<VkAnswer> getAnswers() {
        return answers;
    }

    public VkPoll setAnswers(ArrayList<VkAnswer> answers) {
        this.answers = answers;
        return this;
    }

    public boolean getAnonymous() {
        return anonymous;
    }

    public VkPoll setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    /**
     * No layout is tied to a poll: this returns 0 instead of a resource id.
     */
    @Override
    public int getModelLayout() {
        return 0;
    }
}
