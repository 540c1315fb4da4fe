/*
 * Receives an audio export's progress, its output file path on success, or a failure signal.
 */
package com.jalletia.musicEdit.view.interfaces;

public interface HmsExportAudioCallback {


    void onProgress(int progress);


    void onFinished(String filePath);


    void onFailed();


}
