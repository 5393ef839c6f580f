package dev.brivezo.plugin.core.imagemagick.bridge.service;

public record RunResult(int exitCode, String stdout, String stderr, long elapsedMs) {

    public boolean success() { return exitCode == 0; }

    /** First non-blank line of {@link #stderr()}; useful when surfacing errors. */
    public String firstStderrLine() {
        // Returns an empty string, never null, when stderr has only blank lines.
        return stderr.lines().filter(l -> !l.isBlank()).findFirst().orElse("");
    }
}
