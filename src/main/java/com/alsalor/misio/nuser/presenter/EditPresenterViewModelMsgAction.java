/*
 * Action1 for BaseMsg values that carries an edit presenter and one
 * PersonalProfileDetailViewModel.ImgUrl fixed at creation. Each message is cast to BaseMsg and
 * forwarded, after both captured values, to lambda$fillImageUrl$2.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;

import rx.functions.Action1;

final class EditPresenterViewModelMsgAction implements Action1 {
  private final NPersonalProfileEditDetailPresenterImpl presenter;

  /**
   * Only the reference is held, so changes made to this image entry before the message arrives are
   * seen by the callee.
   */
  private final PersonalProfileDetailViewModel.ImgUrl viewModel;

  private EditPresenterViewModelMsgAction(NPersonalProfileEditDetailPresenterImpl presenter,
      PersonalProfileDetailViewModel.ImgUrl viewModel) {
    this.presenter = presenter;
    this.viewModel = viewModel;
  }

  public static Action1 create(NPersonalProfileEditDetailPresenterImpl presenter,
      PersonalProfileDetailViewModel.ImgUrl viewModel) {
    return new EditPresenterViewModelMsgAction(presenter, viewModel);
  }

  @Override public void call(Object value) {
    NPersonalProfileEditDetailPresenterImpl.lambda$fillImageUrl$2(this.presenter, this.viewModel, (BaseMsg) value);
  }
}
