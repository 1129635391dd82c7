/*
 * Rx mapping function that turns a response holding a list of NV2MessageModel into a response
 * holding an NMessageViewModel. It copies status and message, then fills the interact list or the
 * system list according to the category fixed by create.
 */
package com.alsalor.misio.nmessage.data;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.v2.NV2MessageModel;
import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;

import java.util.List;

import rx.functions.Func1;

final class CategoryMessageFunc implements Func1 {
    private final String category;

    private CategoryMessageFunc(String category) {
        this.category = category;
    }

    public static Func1 create(String category) {
        return new CategoryMessageFunc(category);
    }

    @Override
    public Object call(Object o) {
        BaseMsg<List<NV2MessageModel>> msg = (BaseMsg<List<NV2MessageModel>>) o;
        BaseMsg<NMessageViewModel> result = new BaseMsg<>();
        NMessageViewModel viewModel = new NMessageViewModel();

        result.status = msg.status;
        result.message = msg.message;
        result.data = viewModel;

        // Items are converted only when status is exactly the string "200" and data is non-null.
        // Otherwise the result still carries the copied status and message plus an empty view
        // model, so a caller sees the failure status rather than null data.
        if ("200".equals(result.status) && msg.data != null) {
            for (NV2MessageModel item : msg.data) {
                // The category is checked again for every item. With any value other than
                // "interact" or "system" the loop adds nothing and the view model stays empty.
                if ("interact".equals(category)) {
                    // called through a typed null reference
                    NMessageViewModel.InteractMessage interactMessage =
                            ((NMessageViewModel.InteractMessage) null).fromModel(item);

                    viewModel.getInteractMessages().add(interactMessage);
                }

                if ("system".equals(category)) {
                    NMessageViewModel.SysMessageItem sysMessageItem = NMessageViewModel.SysMessageItem.fromModel(item);

                    viewModel.getSysMessages().add(sysMessageItem);
                }
            }
        }
        return result;
    }
}
