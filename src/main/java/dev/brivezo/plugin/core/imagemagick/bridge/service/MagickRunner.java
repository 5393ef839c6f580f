package dev.brivezo.plugin.core.imagemagick.bridge.service;

import java.time.Duration;
import java.util.List;

/**
 * Minimal abstraction over {@code magick} invocation.
 */
public interface MagickRunner {

    /**
     * A non-zero exit is reported in the result rather than thrown.
     */
    RunResult run(List<String> args, Duration timeout) throws Exception;
}
