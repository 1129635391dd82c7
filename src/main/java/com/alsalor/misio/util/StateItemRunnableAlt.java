package com.alsalor.misio.util;

/**
 * Binds one cache and one entry at creation, so MatchAvatarCache.access$10300 receives exactly
 * those two whenever run is called.
 */
final class StateItemRunnableAlt
        implements Runnable
{

    private final MatchAvatarCache owner;

    private final MatchAvatarCache.AvatarEntry item;

    private StateItemRunnableAlt(final MatchAvatarCache owner, final MatchAvatarCache.AvatarEntry item)
    {
        this.owner = owner;
        this.item = item;
    }

    public static Runnable create(final MatchAvatarCache owner, final MatchAvatarCache.AvatarEntry item)
    {
        return new StateItemRunnableAlt(owner, item);
    }

    @Override
    public void run()
    {
        MatchAvatarCache.access$10300(owner, item);
    }

}
