/*
 * Drives a single, non-cancelable firmware-update dialog through four states: a new version found,
 * updating, success and failure. showDialog builds the dialog and caches its views on the first
 * call, then refills the title, text and button for the requested state on every call. dfuListener
 * turns DFU progress events into showDialog calls, updates the progress bar and forwards
 * completion or failure to the optional DfuProgressListener. It receives events only between
 * registerDfuListener and unregisterDfuListener. dismissDialog drops the dialog, so the next
 * showDialog builds a new one.
 */
package com.alsalor.misio.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.exble.CompatDfuProgressListener;
import com.alsalor.misio.exble.DfuProgressBroadcaster;
import com.alsalor.misio.exble.NoOpDfuProgressListener;
import com.alsalor.misio.presenter.model.FirmwareUpgradeInfo;

public class HvUpdateDialogUtils
{
    public static final String TAG = "DFU=>HvUpdateDialogUtils";

    /**
     * Used to build the dialog, to read its strings and to register or unregister dfuListener.
     */
    private Context context;

    private Dialog dialog;

    private TextView versionView;

    private TextView releaseNoteView;

    private TextView titleView;

    private TextView contentView;

    private TextView buttonTextView;

    private RelativeLayout buttonLayout;

    private ProgressBar progressBar;

    private View dividerView;

    /**
     * Optional; may be null. It is told of completion or failure only after the dialog has
     * switched to the matching state.
     */
    private DfuProgressListener dfuProgressListener;

    private OnClickListener updateClickListener;

    /**
     * FINDNEW offers the upgrade, and its button moves to UPDATTING. DFU events then move the
     * dialog to SUCCESS or FAIL, whose buttons close it.
     */
    public enum HVDIALOG_TYPE
    {
        TYPE_HVDIALOG_FINDNEW,

        TYPE_HVDIALOG_UPDATTING,

        TYPE_HVDIALOG_SUCCESS,

        TYPE_HVDIALOG_FAIL
    }

    public HvUpdateDialogUtils(Context context)
    {
        this.context = context;
    }

    /**
     * Clears the shared static App.hvFirmwareFile after deleting it, so a second call does
     * nothing. It runs on completion and on error, but not on abort.
     */
    public void deleteDfuFile()
    {
        if (App.hvFirmwareFile != null && App.hvFirmwareFile.exists())
        {
            AppLogger.debug(TAG, "deleteDfuFile:" + App.hvFirmwareFile);
            App.hvFirmwareFile.delete();
            App.hvFirmwareFile = null;
        }
    }

    public void setDfuProgressListener(DfuProgressListener listener)
    {
        this.dfuProgressListener = listener;
    }

    public void setUpdateClickListener(OnClickListener onClickListener)
    {
        this.updateClickListener = onClickListener;
    }

    public void showDialog(HVDIALOG_TYPE type, FirmwareUpgradeInfo... firmwareUpgradeInfo)
    {
        // Built only when no dialog exists, whether this is the first call or the first call after
        // dismissDialog. Later calls reuse the cached views.
        if (dialog == null)
        {
            dialog = new Dialog(context, R.style.MDialog);
            dialog.setContentView(R.layout.dialog);
            dialog.findViewById(R.id.rl_hversions).setVisibility(View.VISIBLE);
            titleView = (TextView) dialog.findViewById(R.id.tv_newhv_title);
            versionView = (TextView) dialog.findViewById(R.id.tv_newhv_version);
            contentView = (TextView) dialog.findViewById(R.id.tv_newhv_content);
            buttonTextView = (TextView) dialog.findViewById(R.id.tv_newhv_Btn);
            buttonLayout = (RelativeLayout) dialog.findViewById(R.id.rl_newhv_Btn);
            progressBar = (ProgressBar) dialog.findViewById(R.id.pb_newhv_update_progress);
            releaseNoteView = (TextView) dialog.findViewById(R.id.tvHvReleaseNote);
            releaseNoteView.setMovementMethod(ScrollingMovementMethod.getInstance());
            dividerView = dialog.findViewById(R.id.vHvLine);
            // With both back-press and outside-touch cancelling off, only the SUCCESS and FAIL
            // buttons close the dialog; during UPDATTING it has no button at all.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

        String title = "";
        String content = "";
        String version = "";
        String releaseNote = "";
        String btnText = "";

        // Version and release note are applied only for exactly one info with a non-empty remote
        // version. Otherwise the reused views keep whatever text they showed before.
        if (firmwareUpgradeInfo != null && firmwareUpgradeInfo.length == 1
                && !TextUtils.isEmpty(firmwareUpgradeInfo[0].mDeviceFirmwareVersionRemote))
        {
            version = firmwareUpgradeInfo[0].mDeviceFirmwareVersionRemote;
            releaseNote = firmwareUpgradeInfo[0].mDeviceFirmwareVersionRemoteReleaseNote;

            if (releaseNote == null)
                releaseNote = "";

            // Wraps the version in full-width parentheses, so "2.1.0" is shown as "（2.1.0）".
            version = String.format("（%s）", version);
            releaseNoteView.setText(releaseNote);
            versionView.setText(version);
        }

        // The release note is hidden by default, and only the FINDNEW case shows it again.
        releaseNoteView.setVisibility(View.GONE);

        switch (type)
        {
            case TYPE_HVDIALOG_FINDNEW:
                title = context.getResources().getString(R.string.strid_common_firmware_upgrade_title);
                content = context.getResources().getString(R.string.strid_common_firmware_upgrade_message);
                btnText = context.getResources().getString(R.string.strid_common_upgrade);

                releaseNoteView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                buttonTextView.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                // A new listener replaces the previous one on each call, so the button does only
                // what the current state sets.
                buttonLayout.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Switching to UPDATTING first hides the button before the caller's
                        // handler starts the update, which prevents a second tap.
                        showDialog(HVDIALOG_TYPE.TYPE_HVDIALOG_UPDATTING);
                        if (updateClickListener != null)
                            updateClickListener.onClick(view);
                    }
                });
                break;

            case TYPE_HVDIALOG_UPDATTING:
                title = context.getResources().getString(R.string.strid_common_firmware_upgrade_dialog_1);
                content = context.getResources().getString(R.string.strid_common_firmware_upgrade_tips);
                btnText = context.getResources().getString(R.string.strid_common_upgrade);

                progressBar.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the space of the button and the divider, so the
                // dialog's height does not change while the update runs.
                buttonTextView.setVisibility(View.INVISIBLE);
                buttonLayout.setVisibility(View.INVISIBLE);
                dividerView.setVisibility(View.INVISIBLE);
                break;

            case TYPE_HVDIALOG_SUCCESS:
                title = context.getResources().getString(R.string.strid_common_firmware_upgrade_success);
                content = context.getResources().getString(R.string.strid_common_firmware_upgrade_success_msg);
                btnText = context.getResources().getString(R.string.strid_sidebar_service_iKnow);

                progressBar.setVisibility(View.GONE);
                buttonTextView.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
                buttonLayout.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dismissDialog();
                    }
                });

                dividerView.setVisibility(View.VISIBLE);
                break;

            case TYPE_HVDIALOG_FAIL:
                // Formats the string resource with an empty argument, then trims any whitespace
                // left at the ends.
                title = StringUtils.getFormattedString(R.string.strid_common_firmware_upgrade_failed, "").trim();
                content = context.getResources().getString(R.string.strid_common_firmware_upgrade_failed_msg);
                btnText = context.getResources().getString(R.string.strid_sidebar_service_iKnow);

                progressBar.setVisibility(View.GONE);
                buttonTextView.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
                buttonLayout.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dismissDialog();
                    }
                });

                dividerView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        titleView.setText(title);
        contentView.setText(content);
        buttonTextView.setText(btnText);

        // A repeated call on a dialog that is already showing only updates its content in place.
        if (!dialog.isShowing())
            dialog.show();
    }

    public void dismissDialog()
    {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        // Set to null even when the dialog was not showing, so the next showDialog inflates a
        // fresh dialog and rebinds every view field.
        dialog = null;
    }

    public boolean isShowing()
    {
        return dialog != null && dialog.isShowing();
    }

    /**
     * A single instance is kept, so unregisterDfuListener removes the same object that
     * registerDfuListener added.
     */
    private final CompatDfuProgressListener dfuListener = new NoOpDfuProgressListener()
    {
        @Override
        public void onDfuCompleted(String deviceAddress)
        {
            showDialog(HVDIALOG_TYPE.TYPE_HVDIALOG_SUCCESS);
            // The firmware file is deleted only after the success state is shown.
            deleteDfuFile();
            if (dfuProgressListener != null)
                dfuProgressListener.onComplete();
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress)
        {

        }

        @Override
        public void onDeviceConnected(String deviceAddress)
        {

        }

        @Override
        public void onDfuProcessStarted(String deviceAddress)
        {
            showDialog(HVDIALOG_TYPE.TYPE_HVDIALOG_UPDATTING);
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal)
        {
            // Sets the bar directly to the reported percent.
            progressBar.setProgress(percent);
        }

        @Override
        public void onFirmwareValidating(String deviceAddress)
        {

        }

        @Override
        public void onDfuAborted(String deviceAddress)
        {
            // Unlike onError, an abort leaves App.hvFirmwareFile in place.
            showDialog(HVDIALOG_TYPE.TYPE_HVDIALOG_FAIL);
            if (dfuProgressListener != null)
                dfuProgressListener.onError();
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message)
        {
            AppLogger.debug(TAG, "dfu:error:message=>" + message);
            showDialog(HVDIALOG_TYPE.TYPE_HVDIALOG_FAIL);
            deleteDfuFile();
            if (dfuProgressListener != null)
                dfuProgressListener.onError();
        }
    };

    /**
     * Must be called before the update starts for the dialog to follow its progress; pair it with
     * unregisterDfuListener.
     */
    public void registerDfuListener()
    {
        DfuProgressBroadcaster.registerListener(context, dfuListener);
    }

    public void unregisterDfuListener()
    {
        DfuProgressBroadcaster.unregisterListener(context, dfuListener);
    }

    /**
     * Callbacks for the host: onComplete after SUCCESS is shown, onError after FAIL is shown, on
     * an abort or an error.
     */
    public interface DfuProgressListener
    {
        void onComplete();
        void onError();
    }
}
