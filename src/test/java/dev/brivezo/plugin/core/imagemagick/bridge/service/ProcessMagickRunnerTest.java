/*
 * Runs the real magick from the PATH, checking exit status, captured stdout and stderr, and the
 * timeout message; ImageMagick must be installed.
 */
package dev.brivezo.plugin.core.imagemagick.bridge.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.junit.jupiter.api.Test;

class ProcessMagickRunnerTest {

    private final MagickRunner runner = new ProcessMagickRunner("magick");

    @Test
    void reportsSuccessAndFailureInTheResult() throws Exception {
        // A 4x3 red canvas is printed as its width and height, so stdout is exactly 4 3.
        RunResult ok = runner.run(List.of("-size", "4x3", "xc:red", "-format", "%w %h", "info:"), Duration.ofSeconds(30));
        assertTrue(ok.success());
        assertEquals("4 3", ok.stdout());

        RunResult failed = runner.run(List.of("missing-input.png", "info:"), Duration.ofSeconds(30));
        assertFalse(failed.success());
        // stderr is passed as the assertion message, so a mismatch shows magick's full error.
        assertTrue(failed.firstStderrLine().contains("missing-input.png"), failed.stderr());
    }

    @Test
    void throwsPastTheTimeout() {
        List<String> slow = List.of("-size", "3000x3000", "plasma:", "-blur", "0x8", "null:");
        // A blurred 3000x3000 plasma needs far more than 1 ms, so run kills the process and
        // throws.
        TimeoutException e = assertThrows(TimeoutException.class, () -> runner.run(slow, Duration.ofMillis(1)));
        assertEquals("magick did not finish within 1 ms", e.getMessage());
    }
}
