/*
 * FileProvider subclass that adds no behaviour of its own.
 */
package com.meltezo.adsdkgroup.utils;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
