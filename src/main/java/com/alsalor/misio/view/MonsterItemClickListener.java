/*
 * Adapts list item clicks to a MonsterDialog by passing each click's parent, view, position and id
 * on to its onItem method.
 */
package com.alsalor.misio.view;

import android.view.View;
import android.widget.AdapterView;

final class MonsterItemClickListener implements AdapterView.OnItemClickListener {
    private final MonsterDialog monsterDialog;

    /**
     * The constructor is private, so instances come only from create, which returns the plain
     * listener interface type.
     */
    private MonsterItemClickListener(MonsterDialog monsterDialog) {
        this.monsterDialog = monsterDialog;
    }

    public static AdapterView.OnItemClickListener create(MonsterDialog monsterDialog) {
        return new MonsterItemClickListener(monsterDialog);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        monsterDialog.onItem(parent, view, position, id);
    }
}
