/*
 * Translates motor skill ids 1 to 9 into an icon resource and a localized name. Both lookups share
 * the same id constants but fall back differently: an unknown id gets the push icon but the
 * generic unknown name. Names are read from the app context on every call, unlike the strings in
 * PetLedMapper, which are cached at class load.
 */
package cn.sylato.player.manager;

import cn.sylato.mvvm.utils.Utils;
import cn.sylato.player.R;

public class PetSkillMapper {

    /**
     * Ids run contiguously from 1 to 9. Each id needs a case in both switches below to get its own
     * icon and name.
     */
    public static final int MOTOR_SKILL_PUSH = 1;
    public static final int MOTOR_SKILL_RETREAT = 2;
    public static final int MOTOR_SKILL_ROTATION = 3;
    public static final int MOTOR_SKILL_ORBIT = 4;
    public static final int MOTOR_SKILL_LINGER = 5;
    public static final int MOTOR_SKILL_HOVER = 6;
    public static final int MOTOR_SKILL_FIGURE_OF_EIGHT = 7;
    public static final int MOTOR_SKILL_FIGURE_OF_Z = 8;
    public static final int MOTOR_SKILL_SERPENTUATE = 9;

    /**
     * Always returns a drawable resource from this switch, because the default case supplies an
     * icon.
     */
    public static int getSkillIcon(int id) {
        switch (id) {
            case MOTOR_SKILL_PUSH:
                return R.drawable.player_ic_pet_skill_push;
            case MOTOR_SKILL_RETREAT:
                return R.drawable.player_ic_pet_skill_retreat;
            case MOTOR_SKILL_ROTATION:
                return R.drawable.player_ic_pet_skill_rotation;
            case MOTOR_SKILL_ORBIT:
                return  R.drawable.player_ic_pet_skill_orbit;
            case MOTOR_SKILL_LINGER:
                return R.drawable.player_ic_pet_skill_linger;
            case MOTOR_SKILL_HOVER:
                return R.drawable.player_ic_pet_skill_hover;
            case MOTOR_SKILL_FIGURE_OF_EIGHT:
                return R.drawable.player_ic_pet_skill_figure_of_eight;
            case MOTOR_SKILL_FIGURE_OF_Z:
                return R.drawable.player_ic_pet_skill_figure_of_z;
            case MOTOR_SKILL_SERPENTUATE:
                return  R.drawable.player_ic_pet_skill_serpentuate;
            // For example, id 0 or 10 shows the push icon, while getSkillName for the same id
            // returns the unknown text.
            default:
                return R.drawable.player_ic_pet_skill_push;
        }
    }

    /**
     * Each call resolves the string through Utils.getContext(), so the text follows that context's
     * current resources.
     */
    public static String getSkillName(int id) {
        switch (id) {
            case MOTOR_SKILL_PUSH:
                return Utils.getContext().getString(R.string.player_rush);
            case MOTOR_SKILL_RETREAT:
                return Utils.getContext().getString(R.string.player_retreat);
            case MOTOR_SKILL_ROTATION:
                return Utils.getContext().getString(R.string.player_rotation);
            case MOTOR_SKILL_ORBIT:
                return  Utils.getContext().getString(R.string.player_orbit);
            case MOTOR_SKILL_LINGER:
                return Utils.getContext().getString(R.string.player_linger);
            case MOTOR_SKILL_HOVER:
                return  Utils.getContext().getString(R.string.player_hover);
            case MOTOR_SKILL_FIGURE_OF_EIGHT:
                return  Utils.getContext().getString(R.string.player_figure_of_eight);
            case MOTOR_SKILL_FIGURE_OF_Z:
                return  Utils.getContext().getString(R.string.player_figure_of_Z);
            case MOTOR_SKILL_SERPENTUATE:
                return  Utils.getContext().getString(R.string.player_serpentuate);
            default:
                return  Utils.getContext().getString(R.string.comm_unknow);
        }
    }

}
