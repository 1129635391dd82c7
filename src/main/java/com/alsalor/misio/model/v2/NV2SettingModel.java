/*
 * Adds nothing to SettingModel; it only gives the v2 package its own type name.
 */
package com.alsalor.misio.model.v2;

import com.alsalor.misio.model.SettingModel;

public class NV2SettingModel extends SettingModel {
}
