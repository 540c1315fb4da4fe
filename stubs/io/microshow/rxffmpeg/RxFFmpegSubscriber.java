package io.microshow.rxffmpeg;

/**
 * Stand-in for RxFFmpeg's RxFFmpegSubscriber: hears one command's progress (percent, time in ms),
 * finish, cancel and error, on the main thread.
 */
public abstract class RxFFmpegSubscriber implements FFmpegProcess.Listener {
}
