package com.alsalor.misio.util;

/**
 * Binds one cache and one entry at creation, so MatchAvatarCache.addUncachedAvatar receives exactly
 * those two whenever run is called.
 */
final class UncachedAvatarCallback
        implements Runnable
{
    private final MatchAvatarCache owner;

    private final MatchAvatarCache.AvatarEntry item;

    private UncachedAvatarCallback(final MatchAvatarCache owner, final MatchAvatarCache.AvatarEntry item)
    {
        this.owner = owner;
        this.item = item;
    }

    public static Runnable create(final MatchAvatarCache owner, final MatchAvatarCache.AvatarEntry item)
    {
        return new UncachedAvatarCallback(owner, item);
    }

    @Override
    public void run()
    {
        MatchAvatarCache.addUncachedAvatar(owner, item);
    }

}
