package com.gardalin.pagodirecto.view.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gardalin.pagodirecto.AppRunner;

import static org.robolectric.Shadows.shadowOf;

/** Reads and waits for the rows of the shop screens' lists. */
final class Rows {

    /** Runs the app until the list has at least n rows and shows some (or 5 s passed). */
    static RecyclerView await(AppRunner app, RecyclerView list, int n) throws Exception {
        for (int i = 0; i < 50 && (list.getAdapter().getItemCount() < n || list.getChildCount() == 0); i++) app.run(100);
        return list;
    }

    /** The row whose view with the given id shows the given text, scrolled into sight. */
    static View find(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && text.equals(text(row.itemView, id))) return row.itemView;
        }
        throw new AssertionError("no row shows " + text);
    }

    static String text(View row, int id) {
        CharSequence text = ((TextView) row.findViewById(id)).getText();
        return text == null ? null : text.toString();
    }
}
