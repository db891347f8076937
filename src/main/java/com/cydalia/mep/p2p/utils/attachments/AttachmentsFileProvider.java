/*
 * Subclasses the androidx FileProvider unchanged, so all of its behavior comes from the library
 * class.
 */
package com.cydalia.mep.p2p.utils.attachments;

import androidx.core.content.FileProvider;

public final class AttachmentsFileProvider
  extends FileProvider
{}
