package com.alsalor.misio.util;

/**
 * Binds one cache and one entry at creation, so MatchAvatarCache.access$10600 receives exactly
 * those two whenever run is called.
 */
final class StateItemRunnable
        implements Runnable
{
    private final MatchAvatarCache owner;

    private final MatchAvatarCache.AvatarEntry item;

    private StateItemRunnable(final MatchAvatarCache owner, final MatchAvatarCache.AvatarEntry item)
    {
        this.owner = owner;
        this.item = item;
    }

    public static Runnable create(final MatchAvatarCache owner, final MatchAvatarCache.AvatarEntry item)
    {
        return new StateItemRunnable(owner, item);
    }

    @Override
    public void run()
    {
        MatchAvatarCache.access$10600(owner, item);
    }

}
