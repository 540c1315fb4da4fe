package io.microshow.rxffmpeg;

/**
 * Stand-in for RxFFmpeg's RxFFmpegInvoke: hands each command to Debian's ffmpeg through
 * FFmpegProcess. runCommandRxJava returns a small Command in place of an RxJava Flowable; like
 * the Flowable, it runs when a subscriber subscribes.
 */
public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private volatile FFmpegProcess running;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Command runCommandRxJava(String[] command) {
        return new Command(command);
    }

    /** Stops the running command; its subscriber hears onCancel. */
    public void exit() {
        FFmpegProcess process = running;
        if (process != null) {
            process.cancel();
        }
    }

    public final class Command {
        private final String[] command;

        Command(String[] command) {
            this.command = command;
        }

        public void subscribe(RxFFmpegSubscriber subscriber) {
            running = FFmpegProcess.start(command, subscriber);
        }
    }
}
