package com.mivorio.dev678369.app876744;

import android.support.v4.content.FileProvider;

/**
 * Wraps the support library FileProvider.
 */
public class FileProviderWrapper
    extends FileProvider
{
}
