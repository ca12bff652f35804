package com.zenrevik.android.model.netEntity.tvInfo;

/**
 * The answer to a shake: TvPopUp's prize fields, or only a message code (e.g. "SHAKE01") when
 * nothing was won.
 */
public class TvShake extends TvPopUp {
    private String message;

    public String getMessage() {
        return message;
    }

    /**
     * The dialog kind, 1 to 7 as text.
     */
    public String getEvent() {
        return event;
    }

    public String getNode() {
        return node;
    }

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    /**
     * For a buy event, the product id.
     */
    public String getTrigger() {
        return trigger;
    }

    /**
     * The answers of a question, comma-separated.
     */
    public String getQuestion() {
        return question;
    }
}
