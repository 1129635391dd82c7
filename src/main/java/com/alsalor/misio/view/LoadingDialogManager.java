/*
 * Holds at most one loading dialog through a lazily created singleton. Each show first dismisses
 * and drops the held dialog, then builds a new one for the given activity and shows it only if
 * that activity is not finishing. The static show and dismiss helpers all go through getInstance,
 * so every caller shares the same dialog field.
 */
package com.alsalor.misio.view;

import android.app.Activity;
import android.app.Dialog;

import com.alsalor.misio.R;

public class LoadingDialogManager {

  private static LoadingDialogManager instance;
  Dialog dialog;

  private LoadingDialogManager() {
  }

  /**
   * Created on the first call and then kept in the static field.
   */
  public static LoadingDialogManager getInstance() {
    if (instance == null) {
      instance = new LoadingDialogManager();
    }
    return instance;
  }

  public static void show(final Activity activity, boolean cancelable) {
    getInstance().showDialog(activity, cancelable, true);
  }

  public static void show(final Activity activity, boolean cancelable, boolean showMMSDialog) {
    getInstance().showDialog(activity, cancelable, showMMSDialog);
  }

  /**
   * Defaults to a dialog that is not cancelable and uses the MDialog style.
   */
  public static void show(final Activity activity) {
    show(activity, false);
  }

  /**
   * The activity argument is not read; whatever dialog the singleton holds is dismissed.
   */
  public static void dismiss(final Activity activity) {
    getInstance().dismissDialog();
  }

  public void showDialog(final Activity activity, boolean cancelable, boolean showMMSDialog) {
    // Drops any earlier dialog, so only one is ever held.
    dismissDialog();

    if (activity != null) {

      // showMMSDialog true picks the MDialog style; false picks loding_dialog_v2.
      dialog = new Dialog(activity,
          showMMSDialog ? R.style.MDialog : R.style.loding_dialog_v2) {
        @Override
        public void onBackPressed() {
          // Back presses go to the activity rather than the dialog's own handling, so the dialog
          // is not cancelled by back and the activity decides what happens.
          activity.onBackPressed();
        }
      };

      dialog.setContentView(R.layout.dialog_loading);
      dialog.setCancelable(cancelable);
      // Touches outside the dialog never cancel it, whatever cancelable says.
      dialog.setCanceledOnTouchOutside(false);
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

      if (activity != null) {
        if (dialog != null && !dialog.isShowing()) {
          try {
            // If the activity is finishing, the dialog is not shown and is released instead.
            if (!activity.isFinishing()) {
              try {
                dialog.show();
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else {

              // 释放dialog

              if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
              }

              dialog = null;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  public void dismissDialog() {
    if (dialog != null) {
      if (dialog.isShowing()) {
        try {
          dialog.dismiss();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    // Cleared even when dismiss threw, so a later show starts fresh.
    dialog = null;
  }
}
