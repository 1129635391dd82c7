/*
 * Shared Callable behind the first page of the "accost" category. It reads the TYPE_MC_GREET
 * records from McChartDao, converts each into a ChartMessageItem, and returns them in an
 * NMessageViewModel inside a BaseMsg.
 */
package com.alsalor.misio.nmessage.data;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.database.McChartDao;
import com.alsalor.misio.model.McChartItemModel;
import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;
import com.alsalor.misio.util.App;

import java.util.List;
import java.util.concurrent.Callable;

final class LoadChartListCallable implements Callable {
    private static final LoadChartListCallable INSTANCE = new LoadChartListCallable();

    private LoadChartListCallable() {
    }

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() throws Exception {
        BaseMsg<NMessageViewModel> msg = new BaseMsg<>();
        NMessageViewModel viewModel = new NMessageViewModel();

        // Status is fixed at "200", so an empty table produces a successful response with an empty
        // chart list, not a failure.
        msg.status = "200";
        msg.data = viewModel;

        McChartDao dao = new McChartDao(App.getAppContext());
        dao.open();
        List<McChartItemModel> list = dao.findAllByTypes(-1, -1, new int[]{McChartItemModel.TYPE_MC_GREET});
        // The DAO is closed before conversion; the loop works only on the list already loaded into
        // memory.
        dao.close();

        for (McChartItemModel item : list) {
            // called through a typed null reference
            NMessageViewModel.ChartMessageItem chartMessageItem =
                    ((NMessageViewModel.ChartMessageItem) null).fromChartModel(item);

            viewModel.getChartMessages().add(chartMessageItem);
        }

        return msg;
    }
}
