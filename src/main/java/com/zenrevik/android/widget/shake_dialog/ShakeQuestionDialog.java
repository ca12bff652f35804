/*
 * Shows a question dialog with an image, text and two or three tappable answer images, and stores
 * the user's pick through CacheHelper. setQuestionAnswer loads the answer images and fills
 * answerName with a name cut from each URL. The answer listeners set up in the constructor read
 * that list by index, so setQuestionAnswer must be called before any answer is tapped. With two
 * answers the middle slot is hidden, and the third image stands for the second answer.
 */
package com.zenrevik.android.widget.shake_dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrevik.android.R;
import com.zenrevik.android.utils.CacheHelper.CacheHelper;
import com.zenrevik.android.utils.ImageLoader.FrescoImage;
import com.zenrevik.android.utils.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * 摇一摇问答Dialog
 */
public class ShakeQuestionDialog extends ShakeDialog {

    private static final String TAG = "ShakeQuestionDialog";
    private TextView mQuestionCancel, mQuestionContextTitle, mQuestionContext;
    private Button mQuestionConfirm;
    private SimpleDraweeView mQuestionImg, mQuestionAnswer1, mQuestionAnswer2, mQuestionAnswer3;
    /**
     * Names derived from the answer URLs, in answer order. The list is only ever appended to,
     * never cleared.
     */
    private List<String> answerName = new ArrayList<>();

    /**
     * context is final so the anonymous listeners below can capture it.
     */
    public ShakeQuestionDialog(final Context context) {
        super(context, View.inflate(context, R.layout.dialong_shake_question, null));

        // 动画
        getWindow().setWindowAnimations(R.style.shakeDialogWindowAnim);
        // 取消按钮
        mQuestionCancel = (TextView) mView.findViewById(R.id.shake_dialong_question_cancel);
        // 问答图片
        mQuestionImg = (SimpleDraweeView) mView.findViewById(R.id.shake_dialong_question_img);
        // 内容标题
        mQuestionContextTitle = (TextView) mView.findViewById(R.id.shake_dialong_question_text_title);
        // 内容
        mQuestionContext = (TextView) mView.findViewById(R.id.shake_dialong_question_text);
        // 答案
        mQuestionAnswer1 = (SimpleDraweeView) mView.findViewById(R.id.shake_dialong_question_answer1);
        mQuestionAnswer2 = (SimpleDraweeView) mView.findViewById(R.id.shake_dialong_question_answer2);
        mQuestionAnswer3 = (SimpleDraweeView) mView.findViewById(R.id.shake_dialong_question_answer3);
        // 确定按钮
        mQuestionConfirm = (Button) mView.findViewById(R.id.shake_dialong_question_confirm);

        // 点击取消事件
        mQuestionCancel.setOnClickListener(this);
        // 点击确定事件
        mQuestionConfirm.setOnClickListener(this);

        // Tapping an answer saves its name and dims that image to alpha 64 of 255 through
        // ImageView.setAlpha(int). The other two return to full opacity, so only the current pick
        // looks selected.
        mQuestionAnswer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // answerName.get(0) throws IndexOutOfBoundsException if no answers have been set
                // yet.
                CacheHelper.getInstance(context).saveUserAnswer(answerName.get(0));
                mQuestionAnswer1.setAlpha(64);
                mQuestionAnswer2.setAlpha(255);
                mQuestionAnswer3.setAlpha(255);
            }
        });

        mQuestionAnswer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheHelper.getInstance(context).saveUserAnswer(answerName.get(1));
                mQuestionAnswer1.setAlpha(255);
                mQuestionAnswer2.setAlpha(64);
                mQuestionAnswer3.setAlpha(255);
            }
        });

        mQuestionAnswer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three answers this slot maps to index 2. In the two-answer layout the
                // middle slot is hidden, so this image shows answer[1] and saves the name at index
                // 1.
                if (answerName.size() == 3) {
                    CacheHelper.getInstance(context).saveUserAnswer(answerName.get(2));
                } else {
                    CacheHelper.getInstance(context).saveUserAnswer(answerName.get(1));
                }
                mQuestionAnswer1.setAlpha(255);
                mQuestionAnswer2.setAlpha(255);
                mQuestionAnswer3.setAlpha(64);
            }
        });
        // Back key and outside touches do not close the dialog. Cancel and confirm clicks go to
        // the inherited handler.
        setCancelable(false);
    }

    /**
     * 设置内容标题
     *
     * @param questionContextTitle
     */
    public void setQuestionContextTitle(String questionContextTitle) {
        Preconditions.checkNotNull(questionContextTitle, "contextTitle == null");
        mQuestionContextTitle.setText(questionContextTitle);
    }

    /**
     * 设置文本内容
     *
     * @param questionContext
     */
    public void setQuestionContext(String questionContext) {
        Preconditions.checkNotNull(questionContext, "mQuestionContext == null");
        mQuestionContext.setText(questionContext);
    }

    /**
     * 设置图片
     *
     * @param url
     */
    public void setQuestionImg(String url) {
        FrescoImage.getInstance().getNetImage(url, mQuestionImg);
    }

    /**
     * 设置问答答案的图片
     *
     * @param answer
     */
    public void setQuestionAnswer(String[] answer) {
        Preconditions.checkNotNull(answer, "answer == null");
        // Exactly three URLs fill all slots; any other length takes the two-answer path. That path
        // reads only answer[0] and answer[1], so fewer than two entries throws
        // ArrayIndexOutOfBoundsException and extra entries are ignored.
        if (answer.length == 3) {
            // Makes the middle slot visible and clickable again in case an earlier call hid it.
            mQuestionAnswer2.setVisibility(View.VISIBLE);
            mQuestionAnswer2.setClickable(true);
            FrescoImage.getInstance().getNetImage(answer[0], mQuestionAnswer1);
            FrescoImage.getInstance().getNetImage(answer[1], mQuestionAnswer2);
            FrescoImage.getInstance().getNetImage(answer[2], mQuestionAnswer3);
            for (int k = 0; k < 3; k++) {
                // Each name is the URL text from index 45 up to, but not including, the last four
                // characters. A URL shorter than 49 characters makes substring throw, and one of
                // exactly 49 yields an empty name.
                answerName.add(answer[k].substring(45, answer[k].length() - 4));
                Log.e(TAG, "answerName=" + answerName.get(k));
            }
        } else {
            // The middle slot keeps its place in the layout but is hidden and not clickable, so
            // the two answers sit in the outer images.
            mQuestionAnswer2.setVisibility(View.INVISIBLE);
            mQuestionAnswer2.setClickable(false);
            FrescoImage.getInstance().getNetImage(answer[0], mQuestionAnswer1);
            FrescoImage.getInstance().getNetImage(answer[1], mQuestionAnswer3);
            for (int k = 0; k < 2; k++) {
                answerName.add(answer[k].substring(45, answer[k].length() - 4));
                Log.e(TAG, "answerName=" + answerName.get(k));
            }
        }
    }
}
