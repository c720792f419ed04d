package com.bravifen.perfectpianoteacher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A dialog that browses folders from a storage root and hands the chosen one to its listener.
 */
public class DirectoryChooser {

	public interface DirectoryChosenListener {
		void onDirectoryChosen(String chosenDir);
	}

	/** The root of the storage being browsed, set by open(boolean). */
	public String rootDir;

	private final Context context;
	private final DirectoryChosenListener listener;
	private AlertDialog dialog;

	public DirectoryChooser(Context context, DirectoryChosenListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/** Opens the chooser at the external storage root, or at the app's own files folder. */
	public void open(boolean useExternal) {
		if (useExternal)
			rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		else
			rootDir = context.getFilesDir().getAbsolutePath();
		open(rootDir);
	}

	/** Shows dir with ".." (when it has a parent) and its sub-folders, replacing the dialog shown before. */
	public void open(final String dir) {
		// Each step into a folder builds a new dialog, so the one before is dismissed and only one
		// is ever open.
		if (dialog != null)
			dialog.dismiss();

		final File folder = new File(dir);
		final ArrayList<String> folderNames = new ArrayList<String>();
		File[] children = folder.listFiles();
		// listFiles gives null when dir is not a readable folder; the list then holds only "..",
		// or nothing at the root.
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory())
					folderNames.add(child.getName());
			}
		}
		// Sorting before ".." is put in keeps ".." first, and a clicked index still maps straight
		// into folderNames.
		Collections.sort(folderNames);
		if (folder.getParent() != null)
			folderNames.add(0, "..");

		dialog = new AlertDialog.Builder(context)
				.setTitle(dir)
				.setItems(folderNames.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						String name = folderNames.get(which);
						// ".." is only offered where a parent exists, so getParent is not null
						// here.
						open(name.equals("..") ? folder.getParent() : new File(folder, name).getAbsolutePath());
					}
				})
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// OK reports the folder this dialog shows, not a clicked entry.
						listener.onDirectoryChosen(dir);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
