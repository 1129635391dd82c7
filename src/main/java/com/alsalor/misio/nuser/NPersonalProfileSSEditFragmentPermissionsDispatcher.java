/*
 * Gates recording on RECORD_AUDIO and WRITE_EXTERNAL_STORAGE. requestRecordPermissions calls the
 * fragment's requestRecordPermission at once when both are held; otherwise it asks the system
 * under request code 0. onRequestPermissionsResult later calls requestRecordPermission only for
 * that code, and only when verifyPermissions accepts the grant results.
 */
package com.alsalor.misio.nuser;

import permissions.dispatcher.PermissionUtils;

final class NPersonalProfileSSEditFragmentPermissionsDispatcher {
  private static final String[] RECORD_PERMISSIONS = {
    "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"
  };

  private static final int REQUEST_CODE = 0;

  private NPersonalProfileSSEditFragmentPermissionsDispatcher() {
  }

  static void requestRecordPermissions(NPersonalProfileSSEditFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), RECORD_PERMISSIONS)) {
      target.requestRecordPermission();
    } else {
      target.requestPermissions(RECORD_PERMISSIONS, REQUEST_CODE);
    }
  }

  static void onRequestPermissionsResult(NPersonalProfileSSEditFragment target, int requestCode,
      int[] grantResults) {
    // Results under any other request code fall to default and call nothing, and a denied result
    // for code 0 also calls nothing.
    switch (requestCode) {
      case REQUEST_CODE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestRecordPermission();
        }
        break;
      default:
        break;
    }
  }
}
