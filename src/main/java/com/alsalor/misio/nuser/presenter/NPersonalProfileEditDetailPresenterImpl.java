/*
 * Presents the current user's editable profile and saves changes to the photo album. On resume it
 * sends a changed address code from App to the server and then reloads the profile, which
 * refreshes the cached image list and the last known location. Saving the album first deletes
 * dropped pictures, then uploads local pictures in display order, and sends a reorder request only
 * when the order really changed. It then stores the result locally and posts a RefreshEvent. The
 * uploading flag is set during a save and keeps album reloads from overwriting the image list
 * until the save ends.
 */
package com.alsalor.misio.nuser.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.RefreshEvent;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.model.v2.NV2AlbumCreateModel;
import com.alsalor.misio.nuser.NPersonalContract;
import com.alsalor.misio.nuser.callbacks.PersonalProfileDataCenter;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel.ImgUrl;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.view.dragview.DraggableItemView.DragItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class NPersonalProfileEditDetailPresenterImpl implements NPersonalContract.NPersonalEditPresenter {

    /**
     * Receives profile data, toasts, loading state and error messages; it is set once in the
     * constructor.
     */
    NPersonalContract.NPersonalEditView view;

    public static final String TAG = "NPersonalProfileEditDetailPresenterImpl";

    /**
     * Holds profile-load and address-sync subscriptions so that unSubscribe can cancel them
     * together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    int userId;

    /**
     * Handed to the view with each refresh, and set to false after the first successful load.
     */
    boolean firstLoad = true;

    /**
     * True while an album save runs; loadProfileInternal skips album loads during that time.
     */
    boolean uploading = false;

    /**
     * The server-side album as last loaded or saved; getImgListDefault returns this same instance.
     */
    List<ImgUrl> imgList = new ArrayList<>();
    private PersonalProfileDataCenter dataCenter = new PersonalProfileDataCenter();

    /**
     * Location from the last successful profile load; syncAddressCode compares App.address_code
     * with it so an unchanged code is not sent again.
     */
    String addressCode;

    public NPersonalProfileEditDetailPresenterImpl(int userId,NPersonalContract.NPersonalEditView view){
        this.view = view;
        this.userId = userId;
    }

    /**
     * Each resume sends a pending address change first, then reloads the profile whether or not a
     * change was sent.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){

        syncAddressCode();
        loadProfile(false);
    }

    private void syncAddressCode(){
        // Sends only when the global code is non-empty and differs from the last loaded location.
        if (!TextUtils.isEmpty(App.address_code)
                && !App.address_code.equals(addressCode)){
            // Captured in a final local so the lambda stores the exact code that was sent, even if
            // App.address_code changes meanwhile.
            final String addressCode = App.address_code;
            subscriptions.add(dataCenter.updateSignature(addressCode).subscribe(model -> {
                // store the new address code locally, then reload the profile
                UserNameDao userNameDao = new UserNameDao(App.getAppContext());
                // Assumes a local row for userId exists; the DAO is opened and closed around this
                // single update.
                userNameDao.open();
                UserNameModel userNameModel = userNameDao.getById(userId);
                userNameModel.setAddress_code(addressCode);
                userNameDao.update(userNameModel);
                userNameDao.close();
                // The reload replaces the addressCode field with the server's location, so the
                // next resume does not resend the code.
                loadProfile(false);
            }, throwable -> {
                throwable.printStackTrace();
            }));
        }
    }

    @Override
    public void loadProfile(boolean scrollable) {
        // Public loads always count the album as part of the refresh, so they are dropped while a
        // save is uploading.
        loadProfileInternal(scrollable,true , firstLoad);
    }

    public void loadProfileInternal(boolean scrollable , boolean album , boolean firstLoad) {

        // Keeps a load from replacing imgList with server data partway through a save; the save's
        // own closing reload passes album=false to get past this guard.
        if (uploading && album){
            return;
        }

        Subscription subscription = dataCenter.loadProfile(userId).subscribe(msg -> {
            if (msg != null) {
                if ("200".equals(msg.status)) {
                    if (msg.data != null) {
                        addressCode = msg.data.location;
                        // Clearing and refilling keeps the same list instance that callers of
                        // getImgListDefault already hold.
                        imgList.clear();
                        imgList.addAll(msg.data.getPhotoUrls());
                    }
                    // Any 200 response refreshes the view, even with null data; non-200 messages
                    // go to showNetworkMsg and a null message is ignored.
                    view.refreshProfile(msg.data, firstLoad);
                    // This sets the field; the parameter of the same name only changes what the
                    // view is told.
                    this.firstLoad = false;
                } else {
                    view.showNetworkMsg(msg);
                }
            }
        }, throwable -> {
            throwable.printStackTrace();
        });

        subscriptions.add(subscription);
    }

    @Override
    public List<ImgUrl> getImgListDefault() {
        return imgList;
    }

    @Override
    public void uploadAlbum(List<ImgUrl> list , List<DragItem> imgList) {
        // Without a network the save is not attempted and the uploading flag is left unchanged.
        if(!NetWorkUtil.isNetworkAvailable(App.getAppContext())){
            view.showToast(StringUtils.getFormattedString(R.string.strid_common_upload_fail, new Object[0]));
        }else {
            // Set before the chain is built so that a resume arriving in between cannot reload the
            // album.
            uploading = true;
            updateAlbum(list,imgList,true , true);
        }
    }

    @Override
    public void updateAlbum(List<ImgUrl> list , List<DragItem> imgList, final boolean show , final boolean showFlag) {
        final PersonalProfileDataCenter dataCenter = new PersonalProfileDataCenter();

        // saveList drives the delete step; saveList1 loses each deleted entry and ends as the
        // surviving server order used for the comparison below.
        final List<ImgUrl> saveList = new ArrayList<>(list);
        final List<ImgUrl> saveList1 = new ArrayList<>(list);
        AppLogger.debug(TAG , "albums:"+imgList);
        // A null or empty edited list returns before any request, so removing every picture sends
        // no deletions.
        if (imgList == null || imgList == null || imgList.isEmpty() || imgList.isEmpty()){
            return;
        }

        // Ids of pictures the user kept that are already on the server; any saved image whose id
        // is absent here is deleted.
        final List<Integer> old = collectExistingIds(imgList);

        // concat subscribes to the upload branch only after every deletion completes, so saveList1
        // is fully pruned before the order step reads it.
        Observable.concat(Observable.from(saveList)
                .filter(imgUrl -> {
                    // images missing from the edited list are deleted
                    boolean removed = !old.contains(imgUrl.id);
                    if (removed) {
                        saveList1.remove(imgUrl);
                    }
                    return removed;
                })
                .map(imgUrl -> {
                    AppLogger.debug(TAG, "updateAlbum:\u2460del:" + imgUrl.id);
                    return imgUrl;
                })
                .concatMap(imgUrl -> {
                    // Deletions run one at a time, and a successful one also drops the image from
                    // the presenter's list.
                    return dataCenter.deleteAlbum(imgUrl.id).compose(AsyncSchedulers.asyncTransformer()).doOnNext(msg -> {
                        if (msg != null && "200".equals(msg.status)) {
                            this.imgList.remove(imgUrl);
                        }
                    });
                })
                .doOnNext(msg -> {
                    AppLogger.debug(TAG, "updateAlbum:\u2460del:result:" + msg);
                }),
                Observable.from(imgList)
                .concatMap(dragItem -> {
                    // local pictures are uploaded first, remote ones are kept as they are
                    Observable<ImgUrl> observable;
                    if (!dragItem.isRemote()) {
                        AppLogger.debug(TAG, "updateAlbum:\u2461upload:" + dragItem.getFilePath());
                        observable = dataCenter.createAlbum(dragItem.getFilePath()).compose(AsyncSchedulers.asyncTransformer())
                                .doOnNext(msg -> {
                                    AppLogger.debug(TAG, "updateAlbum:\u2461upload:result:" + msg);
                                })
                                .map(msg -> {
                                    // A failed upload still yields an entry with id -1 and no
                                    // URLs, so uploadedList keeps one entry per drag item in the
                                    // same position.
                                    ImgUrl imgUrl = new ImgUrl(-1, null, null);
                                    if (msg != null && "200".equals(msg.status)) {
                                        imgUrl.id = msg.data.getId();
                                        // Both URLs point at the local file, so the newly uploaded
                                        // picture displays without being downloaded back.
                                        imgUrl.extra = Uri.fromFile(new File(dragItem.getFilePath())).toString();
                                        imgUrl.url = Uri.fromFile(new File(dragItem.getFilePath())).toString();
                                    }
                                    return imgUrl;
                                });
                    } else {
                        observable = Observable.just(dragItem).map(remoteItem -> {
                            return new ImgUrl(remoteItem.getId(), remoteItem.getUrl(), remoteItem.getExtra());
                        });
                    }
                    return observable;
                })
                .toList()
                .flatMap(uploadedList -> {
                    // concatMap keeps drag order. oldOrder is the kept server images in saved
                    // order; newOrder is every image, new uploads included, in on-screen order.
                    String oldOrder = joinImageIds(saveList1);
                    String newOrder = joinImageIds(uploadedList);
                    AppLogger.debug(TAG, "updateAlbum:\u2462order:" + newOrder + " <-" + oldOrder + "->"
                            + Thread.currentThread().getName());
                    // the order counts as unchanged when no empty slot precedes a picture
                    // and the stored order starts with the saved ids
                    StringBuilder builder = new StringBuilder();
                    boolean noChange = true;
                    for (int i = 0; i < imgList.size(); i++) {
                        int id = imgList.get(i).getId();
                        // A negative id directly before a positive one means a new picture was
                        // placed ahead of an existing one, and this always counts as a change.
                        if (i + 1 < imgList.size() && id < 0 && imgList.get(i + 1).getId() > 0) {
                            noChange = false;
                            break;
                        }
                        if (id > 0) {
                            builder.append(id);
                            builder.append(",");
                        }
                    }
                    if (noChange) {
                        if (builder.length() > 0) {
                            builder.deleteCharAt(builder.length() - 1);
                        }
                        String savedOrder = builder.toString();
                        AppLogger.debug(TAG, "updateAlbum:\u2462order:saveBefore:" + savedOrder);
                        // For saved "12,15", items [12,15,-1] build "12,15", which is a prefix, so
                        // no reorder is sent. Items [15,12] build "15,12", which is not a prefix
                        // of "12,15", so a reorder is sent.
                        noChange = oldOrder.startsWith(savedOrder);
                    }
                    Observable<BaseMsg> observable;
                    // Both conditions must hold. A differing id string alone, as when a picture is
                    // only appended at the end, skips the server call.
                    if (!oldOrder.equals(newOrder) && !noChange) {
                        observable = dataCenter.reorderAlbums(newOrder).compose(AsyncSchedulers.asyncTransformer()).doOnNext(msg -> {
                            if (msg != null && "200".equals(msg.status)) {
                                // The local cache and imgList are replaced only when the reorder
                                // succeeds.
                                saveAlbumsLocally(uploadedList);
                                this.imgList.clear();
                                this.imgList.addAll(uploadedList);
                            }
                        });
                    } else {
                        // A synthetic success message lets the subscriber treat an unchanged order
                        // like a saved one.
                        BaseMsg msg = new BaseMsg<>();
                        msg.status = "200";
                        AppLogger.debug(TAG, "updateAlbum:\u2462order:result:no-change");
                        saveAlbumsLocally(uploadedList);
                        this.imgList.clear();
                        this.imgList.addAll(uploadedList);
                        observable = Observable.just(msg);
                    }
                    return observable;
                })
                .doOnNext(msg -> {
                    AppLogger.debug(TAG, "updateAlbum:\u2462order:result:" + msg);
                }))
                .doOnSubscribe(() -> {
                    uploading = true;
                    if (show) {
                        view.showLoading();
                    }
                })
                .doOnTerminate(() -> {
                    // Runs after completion or error; the follow-up reload passes album=false and
                    // tells the view this is a first load.
                    uploading = false;
                    if (show) {
                        view.dismissLoading();
                    }
                    if (showFlag) {
                        loadProfileInternal(false, false, true);
                    }
                })
                .subscribe(msg -> {
                    if (msg != null) {
                        if ("200".equals(msg.status)) {
                            // Each 200 message, including every successful delete, posts a
                            // RefreshEvent and, when show is set, a success toast.
                            EventBus.getDefault().post(new RefreshEvent());
                            if (show) {
                                view.showToast(StringUtils.getFormattedString(
                                        R.string.strid_profile_edit_save_photo_succeed, new Object[0]));
                            }
                        } else if (show) {
                            view.showNetworkMsg(msg);
                        }
                    }
                    AppLogger.debug(TAG, "" + msg);
                }, throwable -> {
                    // An error in any step stops the remaining steps; doOnTerminate still clears
                    // the flag and reloads.
                    throwable.printStackTrace();
                    if (show) {
                        view.showToast(StringUtils.getFormattedString(R.string.strid_common_upload_fail, new Object[0]));
                    }
                });

    }

    /**
     * Writes the album into the logged-in user's row, with large URL from extra, small URL from
     * url, and the first image's small URL as the avatar.
     */
    static void saveAlbumsLocally(List<ImgUrl> imgUrls){
        List<NV2AlbumCreateModel> nv2AlbumCreateModelList = new ArrayList<>();
        for (ImgUrl imgUrl : imgUrls) {
            NV2AlbumCreateModel nv2AlbumCreateModel = new NV2AlbumCreateModel();
                nv2AlbumCreateModel.setId(imgUrl.id);
                nv2AlbumCreateModel.setLarge_url(imgUrl.extra);
                nv2AlbumCreateModel.setSmall_url(imgUrl.url);
                nv2AlbumCreateModelList.add(nv2AlbumCreateModel);

        }
        UserNameDao userNameDao = new UserNameDao(App.getAppContext());
        userNameDao.open();
        ContentValues cmv = new ContentValues();
        NV2AlbumCreateModel albumAvatarmodel = null;
        // Expects a non-empty list, because the first entry becomes the avatar.
        if(nv2AlbumCreateModelList!=null&&nv2AlbumCreateModelList.get(0)!=null){
            albumAvatarmodel = nv2AlbumCreateModelList.get(0);
            String avatar = albumAvatarmodel.getSmall_url();
            cmv.put("USERNAME_AVATAR", avatar);
        }
        String albumsJst = new Gson().toJson(nv2AlbumCreateModelList);
        cmv.put("USERNAME_ALBUMS", albumsJst);

        // Keyed by AccountStore.getUid(), not by the presenter's userId.
        userNameDao.updateById(cmv, AccountStore.getUid());
        userNameDao.close();
    }

    /**
     * Returns the ids of remote items in their order; local pictures are skipped and duplicates
     * are kept.
     */
    public static List<Integer> collectExistingIds(List<DragItem> imgList){
        List<Integer> old = new ArrayList<>();
        for (DragItem dragItem : imgList){
            if (dragItem.isRemote()){
                old.add(dragItem.getId());
            }
        }
        return old;
    }

    /**
     * Comma-joined ids with no trailing comma: ids 12 and 15 give "12,15", and a null or empty
     * list gives "".
     */
    public static String joinImageIds(List<ImgUrl> list){
        StringBuilder sb = new StringBuilder();
        if (null != list ) {
            for (int i = 0, size = list.size(); i < size; i++) {
                sb.append(list.get(i).id).append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    /**
     * Same format, with each id preceded by its item key in parentheses, for example
     * "(a)12,(b)15".
     */
    public static String describeImageOrder(List<DragItem> list){
        StringBuilder sb = new StringBuilder();
        if (null != list ) {
            for (int i = 0, size = list.size(); i < size; i++) {
                sb.append("(").append(list.get(i).getKey()).append(")")
                        .append(list.get(i).getId()).append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes the held subscriptions but leaves the composite usable, so later
        // loads can still add to it.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.clear();
        }
    }
}
