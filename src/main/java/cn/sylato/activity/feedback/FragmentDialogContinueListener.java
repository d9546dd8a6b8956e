package cn.sylato.activity.feedback;

import android.view.View;

import cn.sylato.my.friend.AddFriendActivity;

/**
 * A click handed to the screen the kind number names. Kind 7: the next button of
 * AddFriendActivity.
 */
public class FragmentDialogContinueListener implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public FragmentDialogContinueListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 7:
                AddFriendActivity.performNextClick((AddFriendActivity) target, v);
                break;
            default:
                break;
        }
    }
}
