/*
 * Sends a delete request for one question-bank entry by id and, when the server accepts it, sets
 * isSuccess, posts a ChangeSuccessEvent carrying fromType and shows a short "删除成功" toast. The
 * request starts as soon as an id is supplied, either through the two-argument constructor or
 * through setId. The call is asynchronous, so fromType and questionType only need to be set before
 * the response arrives, not before the id.
 */
package com.quarinia.hunan.ui.home.model;

import android.content.Context;

import com.quarinia.hunan.constants.IAdress;
import com.quarinia.hunan.event.ChangeSuccessEvent;
import com.quarinia.hunan.https.CallbackImple;
import com.quarinia.hunan.https.HttpUtil;
import com.quarinia.hunan.ui.mine.entity.ResentPswData;
import com.quarinia.hunan.utils.EventUtil;
import com.quarinia.hunan.utils.ToastUtil;

import retrofit2.Call;

/**
 * 题库删除
 */
public class QuestionDeleteModel {
    private Context context;

    private int id;

    /**
     * Set only from the response callback. A read straight after setId usually still returns
     * false, because the request has not yet completed.
     */
    private boolean isSuccess = false;

    public boolean isSuccess() {
        return isSuccess;
    }

    //fromType
    private int fromType;

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }


    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    private int questionType;


    public QuestionDeleteModel(Context context) {
        this.context=context;
    }

    /**
     * Starts the delete request immediately. The context is assigned right after it, before any
     * response callback can use it.
     */
    public QuestionDeleteModel(Context context,int id) {
        this.id=id;
        init(id);
        this.context=context;
    }


    /**
     * Each call sends a new delete request at once, so calling it with two ids deletes both
     * entries.
     */
    public void setId(int id) {
        this.id=id;
        init(id);
    }


    private void init (int id){
        String url = IAdress.MyQuestionDelete + "?id=" + id;
        HttpUtil instance = HttpUtil.getInstance();
        instance.getApiInterface().MyCourseCommentDelete(url).enqueue(new CallbackImple<ResentPswData>() {
            @Override
            public void onError(Call<ResentPswData> call, Throwable t) {

            }

            @Override
            public void onSuccess(Call<ResentPswData> call, ResentPswData bean) {
                // Success is decided by HttpUtil from the response code and message. Only that
                // outcome updates the flag, posts the event and shows the toast.
                isSuccess = instance.isRequestSuccess(context, bean.getCode(), bean.getMsg());
                if (isSuccess) {
                    // fromType is read when the response arrives, so a setFromType made after
                    // setId still reaches subscribers.
                    EventUtil.post(new ChangeSuccessEvent(fromType, isSuccess));
                    ToastUtil.showShortToast(context, "删除成功");

                }
            }
        });
    }
}
