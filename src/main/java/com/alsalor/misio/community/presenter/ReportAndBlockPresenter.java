/*
 * Drives the action dialog for a list item. One of the show methods records which topic, reply and
 * list row the dialog is for, and onClick then starts a report, block, collect or uncollect
 * request. Requests run through RxJava with AsyncSchedulers.asyncTransformer. Their results go to
 * the success and error action classes in this package, which read this presenter's activity and
 * view fields. blockUser and reportContent copy the recorded topic and reply into locals and clear
 * the fields, so a second block or report needs a show method to run again. In onClick, a guest
 * who taps report, block or collect is sent to the login screen instead.
 */
package com.alsalor.misio.community.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.presenter.iview.RABIView;
import com.alsalor.misio.cope.DeviceCodeLock;
import com.alsalor.misio.model.SimpleModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.LengthLimitWatcher;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.LoadingDialogManager;
import com.alsalor.misio.view.dialog.DialogFactory;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;

public class ReportAndBlockPresenter implements OnClickListener{

    public static final String TAG = "ReportAndBlockPresenter";
    /**
     * Package-private so the action classes can reach the activity and the view. Both are set
     * once, in the constructor.
     */
    Activity activity;
    Dialog actionDialog;
    Dialog reportDialog;
    RABIView view;

    /**
     * Looked up on the first showReportDialog call and reused afterwards.
     */
    EditText reportReasonInput;
    /**
     * Target of the next action. A null or empty replyId means the action applies to the whole
     * topic.
     */
    String topicId;
    String replyId;
    /**
     * List row indices handed to BlockSuccessAction. -1 means no row, and blockUser resets both
     * fields to -1 after capturing them.
     */
    int position = -1;
    int subPosition = -1;

    /**
     * A value of 1 or 2 selects which extra collect click is reported in onClick. Other values
     * report nothing extra.
     */
    int collectSource;
    int listPosition;

    /**
     * Whether the current topic is already collected. It picks the dialog text and decides whether
     * a collect tap collects or uncollects.
     */
    boolean collected;

    /**
     * Builds both dialogs up front with this presenter as the click listener. flag is passed
     * straight to DialogFactory.createActionDialog.
     */
    public ReportAndBlockPresenter(Activity activity, RABIView view, boolean flag) {
        this.activity = activity;
        this.view = view;
        actionDialog = DialogFactory.createActionDialog(activity, this, this, flag);
        reportDialog = DialogFactory.createReportDialog(activity, this);
    }

    /**
     * Does nothing if the dialog or its block view is absent.
     */
    public void hideBlockView(){
        if (actionDialog != null){
            View target = actionDialog.findViewById(R.id.view_block);
            if ( target != null){
                target.setVisibility(View.GONE);
            }
        }
    }

    /**填充收藏的状态*/
    public void updateCollectText(){
        // actionDialog must contain R.id.tv_collect, because the lookup result is used without a
        // null check.
        TextView collectText = (TextView)actionDialog.findViewById(R.id.tv_collect);
        //判断是否收藏
        if (!collected){//未收藏
            collectText.setText(activity.getString(R.string.strid_sidebar_collect_collect));
        }else {//已收藏
            collectText.setText(activity.getString(R.string.strid_forum_common_cancel_collect));
        }
    }

    /**
     * subPosition is reset to -1 here, because this call has no sub row.
     */
    public void showDialog(int position, String topicId, String replyId) {
        UmengStats.reportClickVBtn(activity);
        this.position = position;
        this.subPosition = -1;
        this.topicId = topicId;
        this.replyId = replyId;
        actionDialog.show();
    }

    /**
     * Same as showDialog, but keeps the sub row index for nested items whose removal needs both
     * indices.
     */
    public void showDialogWithSubPosition(int position, String topicId, String replyId, int subPosition) {
        UmengStats.reportClickVBtn(activity);
        this.position = position;
        this.subPosition = subPosition;
        this.topicId = topicId;
        this.replyId = replyId;
        actionDialog.show();
    }

    public void showDialogForCollect(int position, String topicId, boolean collected,  int soucrce) {
        UmengStats.reportClickVBtn(activity);
        this.position = position;
        this.topicId = topicId;
        // replyId is cleared so that a later block or report from this dialog targets the whole
        // topic.
        this.replyId = null;
        this.collected = collected;
        this.collectSource = soucrce;
        updateCollectText();
        actionDialog.show();
    }

    public void showDialogForCollectWithBlock(int position, String topicId, boolean collected,  int soucrce, boolean isShowBlock) {
        UmengStats.reportClickVBtn(activity);
        this.position = position;
        this.topicId = topicId;
        this.replyId = null;
        this.collected = collected;
        this.collectSource = soucrce;
        updateCollectText();
        // Visibility is set in both directions on every call, because the same dialog is reused
        // across items.
        if (!isShowBlock){
            actionDialog.findViewById(R.id.view_block).setVisibility(View.GONE);
        }else {
            actionDialog.findViewById(R.id.view_block).setVisibility(View.VISIBLE);
        }
        actionDialog.show();
    }

    /**显示举报弹框*/
    private void showReportDialog() {
        reportDialog.show();
        // The input and its 200-character LengthLimitWatcher are set up once. Adding the watcher
        // on each show would stack extra listeners on the same field.
        if (reportReasonInput == null) {
            reportReasonInput = (EditText) reportDialog.findViewById(R.id.etReportReason);
            reportReasonInput.addTextChangedListener(new LengthLimitWatcher(reportReasonInput, 200));
        }
        reportReasonInput.requestFocus();
        // Clears text left over from the previous report.
        reportReasonInput.setText("");
        // Posted so the keyboard request runs on a later pass of the main thread, after show and
        // requestFocus have taken effect.
        reportReasonInput.post(new Runnable() {
            @Override
            public void run() {
                DeviceCodeLock.setSoftInputVisible(activity, reportReasonInput, true);
            }
        });
    }

    public void dismissDialogs() {
        DialogFactory.dismissDialog(actionDialog);
        DialogFactory.dismissDialog(reportDialog);
    }

    private Single<SimpleModel> runOnBackground(Callable<SimpleModel> callable) {
        return Single.fromCallable(callable)
                .subscribeOn(AsyncSchedulers.threadPoolScheduler())
                .observeOn(AsyncSchedulers.mainThreadScheduler());
    }

    public void blockUser() {//屏蔽
        // Copies the target into locals and clears the fields before the request, so a repeated
        // tap or a new dialog cannot reuse or alter them. For example, position 3 and subPosition
        // -1 reach BlockSuccessAction while both fields become -1.
        if (!TextUtils.isEmpty(topicId)) {
            final String topic = topicId;
            final String reply = replyId;
            final int position = this.position;
            final int subPosition = this.subPosition;
            topicId = null;
            replyId = null;
            this.position = -1;
            this.subPosition = -1;
            LoadingDialogManager.show(activity);
            // Observable.just("") starts the chain so that the API call is chosen inside flatMap.
            // With a non-empty reply, that reply is blocked; otherwise the whole topic is blocked.
            Observable.just("").flatMap(new Func1<Object, Observable<SimpleModel>>() {
                @Override
                public Observable<SimpleModel> call(Object o) {
                    if (!TextUtils.isEmpty(topic)) {
                        if (!TextUtils.isEmpty(reply)) {
                            return RetrofitHelper.getPlazaApi().blockReply(topic, reply, AccountStore.getToken(), MiscUtils.getDeviceCode());
                        } else {
                            return RetrofitHelper.getPlazaApi().blockTopic(topic, AccountStore.getToken(), MiscUtils.getDeviceCode());
                        }
                    }

                    return Observable.empty();
                }

            }).compose(AsyncSchedulers.<SimpleModel>asyncTransformer())
                    .subscribe(BlockSuccessAction.create(this, position, subPosition), BlockErrorAction.create(this));


        }
    }

    public void reportContent() {//举报
        // Uses the same capture-and-clear pattern as blockUser, but without row indices. The
        // reason is read from reportReasonInput when flatMap runs, so showReportDialog must
        // already have created that field.
        if (!TextUtils.isEmpty(topicId)) {
            final String topic = topicId;
            final String reply = replyId;
            topicId = null;
            replyId = null;
            LoadingDialogManager.show(activity);
            Observable.just("").flatMap(new Func1<Object, Observable<SimpleModel>>() {
                @Override
                public Observable<SimpleModel> call(Object o) {
                    if (TextUtils.isEmpty(topic)) {
                        UmengStats.reportClickVBtnReportNull(activity);
                        return Observable.empty();
                    } else {
                        if (!TextUtils.isEmpty(reply)) {
                            return RetrofitHelper.getPlazaApi().reportReply(topic, reply, reportReasonInput.getText().toString(), AccountStore.getToken(), MiscUtils.getDeviceCode());
                        } else {
                            return RetrofitHelper.getPlazaApi().reportTopic(topic, reportReasonInput.getText().toString(), AccountStore.getToken(), MiscUtils.getDeviceCode());
                        }
                    }

                }
            }).compose(AsyncSchedulers.<SimpleModel>asyncTransformer())
                    .subscribe(ReportSuccessAction.create(this), ReportErrorAction.create(this));

        }
    }

    @Override
    public void onClick(View view) {
        // tvSubmit has no guest check. It lives in the report dialog, which only showReportDialog
        // opens, and showReportDialog is reached only after the guest check on tvReport.
        switch (view.getId()) {
            case R.id.tvReport:
                if (!AccountStore.isGuest()) {
                    UmengStats.reportClickVBtnReport(activity);
                    // Both dialogs are closed first, so the report dialog opened next is the only
                    // one showing.
                    dismissDialogs();
                    showReportDialog();
                } else {
                    navigateToLogin();
                }
                break;

            case R.id.tvBlock:
                if (!AccountStore.isGuest()) {
                    UmengStats.reportClickVBtnShield(activity);
                    dismissDialogs();
                    blockUser();
                } else {
                    navigateToLogin();
                }
                break;


            case R.id.tvSubmit:
                dismissDialogs();
                reportContent();
                break;
            case R.id.viewCollect:{
                // collected picks the request: false collects and true uncollects. topicId is
                // passed as recorded and is not cleared here.
                dismissDialogs();
                //判断是否登陆
                if (!AccountStore.isGuest()){//登录
                    if (!collected){//未收藏
                        UmengStats.reportClickVBtnCollect(activity);
                        collectTopic(topicId);//收藏的网络请求
                        if(collectSource==1){
                            UmengStats.reportClickHerCollectTopic(activity);
                        }
                    }else {//已收藏
                        UmengStats.reportClickVBtnCancelCollect(activity);
                        uncollectTopic(topicId);//取消收藏的网络请求
                        if(collectSource==1){
                            UmengStats.reportClickHerUncollectTopic(activity);
                        }else if(collectSource==2){
                            UmengStats.reportClickCollectListUnCollect(activity);
                        }
                    }

                }else{//未登录
                    navigateToLogin();
                }
                break;
            }

        }
    }

    private void navigateToLogin() {
        NavUtils.startLoginActivity(activity, 1);
    }

    /**
     * 收藏
     */
    public void collectTopic(String topicId){
        // Sends "1" as the third argument. The reply goes to CollectSuccessAction, which keeps
        // topicId for its events.
        RetrofitHelper.getCommunityApi().topicCollect(topicId, AccountStore.getToken(),"1",MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.<BaseMsg>asyncTransformer())
                .subscribe(CollectSuccessAction.create(this, topicId),CollectErrorAction.get());

    }

    /**
     * 取消收藏
     */
    public void uncollectTopic(String topicId){
        // Mirrors collectTopic but sends "0", and the reply goes to UncollectSuccessAction.
        RetrofitHelper.getCommunityApi().topicUnCollect(topicId,AccountStore.getToken(),"0",MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.<BaseMsg>asyncTransformer())
                .subscribe(UncollectSuccessAction.create(this, topicId),UncollectErrorAction.get());
    }

}
