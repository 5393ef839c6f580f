package dev.brivezo.plugin.core.imagemagick.bridge.service;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import dev.brivezo.plugin.core.imagemagick.bridge.Messages;

/**
 * {@link MagickRunner} that starts the ImageMagick executable as a process.
 */
public final class ProcessMagickRunner implements MagickRunner {

    private final String executable;

    /** @param executable {@code "magick"} from the PATH, or its full path */
    public ProcessMagickRunner(String executable) {
        this.executable = executable;
    }

    @Override
    public RunResult run(List<String> args, Duration timeout) throws Exception {
        // The executable comes first, then each argument as one element with no shell parsing, so
        // "%w %h" stays a single argument.
        List<String> command = new ArrayList<>(List.of(executable));
        command.addAll(args);
        long start = System.nanoTime();
        Process process = new ProcessBuilder(command).start();
        // Both readers start before waitFor. Otherwise a process that fills its output pipe would
        // block and never exit, and every run would reach the timeout.
        FutureTask<String> stdout = read(process.getInputStream());
        FutureTask<String> stderr = read(process.getErrorStream());
        if (!process.waitFor(timeout.toMillis(), TimeUnit.MILLISECONDS)) {
            // On timeout the process is killed and any output read so far is discarded.
            process.destroyForcibly();
            throw new TimeoutException(Messages.tr("magick.timeout", timeout.toMillis()));
        }
        // Integer division truncates: 1_234_999_999 ns gives 1234 ms.
        long elapsedMs = (System.nanoTime() - start) / 1_000_000;
        return new RunResult(process.exitValue(), stdout.get(), stderr.get(), elapsedMs);
    }

    /** Reads the stream on a thread of its own, so that neither stream blocks the other. */
    private static FutureTask<String> read(InputStream in) {
        FutureTask<String> task = new FutureTask<>(() -> new String(in.readAllBytes(), StandardCharsets.UTF_8));
        new Thread(task).start();
        return task;
    }
}
