/*
 * Fills the owner's lyrics and comment fields from a finished LoadTagDataTask, skipping null
 * values.
 */
package com.draravel.omnia.fragment;

public class ApplyTagDataRunnable implements Runnable {
    public final LoadTagDataTask task;

    public ApplyTagDataRunnable(LoadTagDataTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.lyrics != null) {
            task.owner.lyricsEdit.setText(task.lyrics);
        }
        if (task.comment != null) {
            task.owner.commentEdit.setText(task.comment);
        }

        // Attached only after setText, so the loaded text does not count as a user change.
        task.owner.lyricsEdit.addTextChangedListener(task.owner);
        task.owner.commentEdit.addTextChangedListener(task.owner);

    }
}
