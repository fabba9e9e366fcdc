// Stand-in for the Bukkit API, not the real one (see the README).
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/**
 * One burst of a firework: its shape, colours and fade colours.
 */
public final class FireworkEffect {
    /** The shape of a burst. */
    public enum Type {
        BALL, BALL_LARGE, STAR, BURST, CREEPER
    }

    private final Type type;
    private final List<Color> colors;
    private final List<Color> fadeColors;
    private final boolean trail;
    private final boolean flicker;

    private FireworkEffect(Builder builder) {
        type = builder.type;
        colors = List.copyOf(builder.colors);
        fadeColors = List.copyOf(builder.fadeColors);
        trail = builder.trail;
        flicker = builder.flicker;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return type + " colours " + colors + " fade " + fadeColors + (trail ? " trail" : "") + (flicker ? " flicker" : "");
    }

    /** Collects the parts of an effect. */
    public static final class Builder {
        private Type type = Type.BALL;
        private final List<Color> colors = new ArrayList<>();
        private final List<Color> fadeColors = new ArrayList<>();
        private boolean trail;
        private boolean flicker;

        public Builder with(Type shape) {
            type = shape;
            return this;
        }

        public Builder withColor(List<Color> added) {
            colors.addAll(added);
            return this;
        }

        public Builder withFade(List<Color> added) {
            fadeColors.addAll(added);
            return this;
        }

        public Builder trail(boolean on) {
            trail = on;
            return this;
        }

        public Builder flicker(boolean on) {
            flicker = on;
            return this;
        }

        /**
         * Builds even with no colour added, unlike Bukkit, whose build throws
         * IllegalStateException then.
         */
        public FireworkEffect build() {
            return new FireworkEffect(this);
        }
    }
}
