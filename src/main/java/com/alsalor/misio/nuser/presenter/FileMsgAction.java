package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import java.io.File;

import rx.functions.Action1;

/**
 * Captures the file at creation, so each response is paired with that file. onAlbumCreated
 * receives the target, the file and the message.
 */
final class FileMsgAction implements Action1<BaseMsg> {
    private final CompleteInfoPresenter target;
    private final File file;

    private FileMsgAction(CompleteInfoPresenter target, File file) {
        this.target = target;
        this.file = file;
    }

    public static Action1<BaseMsg> create(CompleteInfoPresenter target, File file){
        return new FileMsgAction(target, file);
    }
    @Override
    public void call(BaseMsg arg1) {

        CompleteInfoPresenter.onAlbumCreated(target, file, arg1);
    }
}
