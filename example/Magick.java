/*
 * Runs magick with the command-line arguments and a 30-second limit, printing its output and then
 * the elapsed time or the first error line.
 */
import java.time.Duration;
import java.util.List;

import dev.brivezo.plugin.core.imagemagick.bridge.service.ProcessMagickRunner;
import dev.brivezo.plugin.core.imagemagick.bridge.service.RunResult;

/** Runs {@code magick} with the command-line arguments, e.g. {@code rose: -resize 50% rose.png}. */
public class Magick {

    public static void main(String[] args) throws Exception {
        RunResult result = new ProcessMagickRunner("magick").run(List.of(args), Duration.ofSeconds(30));
        System.out.print(result.stdout());
        System.out.println(result.success() ? "done in " + result.elapsedMs() + " ms" : result.firstStderrLine());
        // Passes magick's exit code on to the caller.
        System.exit(result.exitCode());
    }
}
