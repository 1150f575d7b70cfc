package com.mivorio.dev678369.app876744;

public final class Styleables {
    private Styleables() {
    }

    public static final class AspectRatioStyleables {
        /**
         * 0 aspect mode flags, 1 height ratio, 2 ratio parent id, 3 width ratio.
         */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private AspectRatioStyleables() {
        }
    }
}
