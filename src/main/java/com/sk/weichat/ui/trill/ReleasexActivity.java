package com.sk.weichat.ui.trill;

import com.sk.weichat.ui.base.BaseActivity;

/**
 * The publish page the video editor opens; publishing itself is not part of this program.
 */
public class ReleasexActivity extends BaseActivity {
}
