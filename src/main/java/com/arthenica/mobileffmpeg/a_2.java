/*
 * Runs one FFmpeg execution on an executor thread and applies its result on completion. The string
 * constructor first splits a command line into arguments, and doInBackground passes the id and
 * arguments to Config.ffmpegExecute. onPostExecute then stores success or failure on the
 * callback's conversion record, pushes that record to the download manager and reports to the
 * callback. The callback must be an FfmpegCallback, since onPostExecute casts to it.
 */
package com.arthenica.mobileffmpeg;

import android.os.AsyncTask;

import app.download.DownloadManager2;
import app.download.FfmpegCallback;
import download.storage.ConvertInfo;

import java.util.ArrayList;
import java.util.List;

public final class a_2 extends AsyncTask<Void, Integer, Integer> {
    private final Long c;
    private final String[] a;
    private final ExecuteCallback b;

    public a_2(final long executionId, final String command, final FfmpegCallback callback) {
        // Split the command on spaces, keeping quoted parts together
        final List<String> argumentList = new ArrayList<>();
        final StringBuilder currentArgument = new StringBuilder();
        boolean singleQuoteStarted = false;
        boolean doubleQuoteStarted = false;
        // Example: -i "my clip.mp4"  out.mp4 gives -i, my clip.mp4 and out.mp4. The quote marks
        // are dropped, runs of spaces add no empty argument, and a quote of the other kind inside
        // a quoted part is kept as text.
        for (int i = 0; i < command.length(); i++) {
            final Character previousChar = i > 0 ? command.charAt(i - 1) : null;
            final char currentChar = command.charAt(i);
            if (currentChar == ' ') {
                if (singleQuoteStarted || doubleQuoteStarted) {
                    currentArgument.append(currentChar);
                } else if (currentArgument.length() > 0) {
                    argumentList.add(currentArgument.toString());
                    currentArgument.setLength(0);
                }
            } else if (currentChar == '\'' && (previousChar == null || previousChar != '\\')) {
                if (singleQuoteStarted) {
                    singleQuoteStarted = false;
                } else if (doubleQuoteStarted) {
                    currentArgument.append(currentChar);
                } else {
                    singleQuoteStarted = true;
                }
            } else if (currentChar == '\"' && (previousChar == null || previousChar != '\\')) {
                if (doubleQuoteStarted) {
                    doubleQuoteStarted = false;
                } else if (singleQuoteStarted) {
                    currentArgument.append(currentChar);
                } else {
                    doubleQuoteStarted = true;
                }
            } else {
                currentArgument.append(currentChar);
            }
        }
        // Flushes the last argument, which also keeps the text of an unclosed quote. An empty or
        // all-space command yields an empty array, and empty quotes add nothing.
        if (currentArgument.length() > 0) {
            argumentList.add(currentArgument.toString());
        }

        this.c = executionId;
        this.a = argumentList.toArray(new String[0]);
        this.b = callback;
    }

    public a_2(final long executionId, final String[] arguments, final FfmpegCallback callback) {
        this.c = executionId;
        this.a = arguments;
        this.b = callback;
    }

    @Override
    protected final Integer doInBackground(Void... param) {
        return Config.ffmpegExecute(c, a);
    }

    @Override
    protected final void onPostExecute(final Integer returnCode) {
        if (b != null) {
            final long executionId = this.c;
            // Unboxes the result; exit code 0 marks the conversion successful with state 2, and
            // any other code marks it failed with state 3.
            final int code = returnCode;
            final FfmpegCallback ffmpegCallback = (FfmpegCallback) b;
            final DownloadManager2 downloadManager = ffmpegCallback.manager;
            final ConvertInfo convertInfo = ffmpegCallback.task;
            convertInfo.setConversion(code == 0);
            convertInfo.setConvertState(code != 0 ? 3 : 2);
            downloadManager.updateTask(convertInfo);
            // Mode 1 reports the execution before the converted item
            switch (ffmpegCallback.type) {
                case 1:
                    downloadManager.removeId(executionId);
                    ffmpegCallback.apply(executionId, code);
                    break;
                default:
                    ffmpegCallback.apply(executionId, code);
                    downloadManager.removeId(executionId);
                    break;
            }
        }
    }
}
