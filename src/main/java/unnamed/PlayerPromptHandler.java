/*
 * Decides from the logged-in player's info which single prompt to raise: terms acceptance, email
 * validation, brand migration, active tournaments or a restriction message. updatePrompt maps the
 * prompt id first and, only if that gives nothing, the prompt type, building a PromptState from
 * the result. It then dispatches that state as a player event or a restriction dialog and leaves a
 * non-null state behind. While state is non-null, later calls skip the whole computation.
 * Restriction dialogs are also shown at most once per mode and string id through ObjectCache.
 */
package unnamed;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;

public class PlayerPromptHandler {
    /**
     * Null means no prompt has been decided yet; updatePrompt does nothing while this holds any
     * value.
     */
    public PromptState state;

    /**
     * Restriction-style states carry a mode and a string resource id and have a null kind. Action
     * states carry a kind and have a null mode.
     */
    public enum PromptMode {
        INVALID,
        PROMPT_ONLY,
        PROMPT_AND_LOGOUT,
    }

    public enum PromptAction {
        ACCEPT_TERMS,
        MIGRATE_EU,
        MIGRATE_UK,
        MIGRATE_COM,
        EMAIL,
        RESTRICTION,
        SHOW_ACTIVE_TOURNS,
        PROMPT_MIGRATE_EU,
        PROMPT_MIGRATE_UK,
        PROMPT_MIGRATE_COM,
        PROMPT_MIGRATE_GR,
        PROMPT_MIGRATE_DK,
        PROMPT_MIGRATE_RO
    }

    /**
     * Returns null under either brand flag, so migration prompt types produce no prompt for those
     * brands.
     */
    private static PromptState stateFor(PromptAction action) {
        if (AppConfig.isNetBrand || AppConfig.isNjBrand) {
            return null;
        }
        return new PromptState(action);
    }

    /**
     * Acts only when the player is logged in and no state is recorded; otherwise the call has no
     * effect.
     */
    public final void updatePrompt(PlayerModel playerModel, PlayerModel.PlayerInfo playerInfo) {
        // The state stays until the next login or logout clears it, so a prompt already
        // dispatched in this session is not dispatched again on the next player info.
        AppUiUtils.allNonNull(new Object[]{playerModel, playerInfo});

        if (playerModel.isLoggedIn() && this.state == null && AppUiUtils.allNonNull(new Object[]{playerInfo})) {
            PromptState result = null;
            // The prompt id takes precedence: ids 8 to 11 and 64 to 66 map straight to action
            // states.
            switch (playerInfo.getPromptId()) {
                case 8:
                    result = new PromptState(PromptAction.ACCEPT_TERMS);
                    break;
                case 9:
                    result = new PromptState(PromptAction.PROMPT_MIGRATE_EU);
                    break;
                case 10:
                    result = new PromptState(PromptAction.PROMPT_MIGRATE_UK);
                    break;
                case 11:
                    result = new PromptState(PromptAction.PROMPT_MIGRATE_COM);
                    break;
                case 64:
                    result = new PromptState(PromptAction.PROMPT_MIGRATE_GR);
                    break;
                case 65:
                    result = new PromptState(PromptAction.PROMPT_MIGRATE_DK);
                    break;
                case 66:
                    result = new PromptState(PromptAction.PROMPT_MIGRATE_RO);
                    break;
                default:
                    result = null;
            }
            if (result == null) {
                // The numeric arguments below are string resource ids.
                switch (playerInfo.getPromptType()) {
                    // Type 0 shows active tournaments to players with a role or the casino flag
                    // and asks everyone else for email validation.
                    case 0:
                        PlayerModel instance = PlayerModel.getInstance();
                        if (instance.hasPlayerRole() || instance.hasCasinoFlag()) {
                            result = new PromptState(PromptAction.SHOW_ACTIVE_TOURNS);
                            break;
                        } else {
                            result = new PromptState(PromptAction.EMAIL);
                            break;
                        }
                    case 1:
                        PlayerModel instance2 = PlayerModel.getInstance();
                        if (instance2.session.isActive() || instance2.hasCasinoFlag() || instance2.hasPlayerRole()) {
                            // Eligible only when the session is inactive, the player is logged in,
                            // and the player is either outside the migration region or has player
                            // id 1. An active session therefore always ends in no prompt.
                            boolean eligible = instance2.session.isActive() || !instance2.isLoggedIn() || (instance2.isInMigrationRegion() && 1 != instance2.getPlayerId()) ? false : true;
                            if (eligible) {
                                // For example, an inactive session with the casino flag gives
                                // SHOW_ACTIVE_TOURNS, and without the flag it gives a PROMPT_ONLY
                                // restriction.
                                if (instance2.hasCasinoFlag()) {
                                    result = new PromptState(PromptAction.SHOW_ACTIVE_TOURNS);
                                    break;
                                } else {
                                    result = new PromptState(PromptMode.PROMPT_ONLY, 2131101697);
                                    break;
                                }
                            }
                            // Ineligible players get no prompt from this type.
                            result = null;
                            break;
                        } else {
                            result = new PromptState(PromptAction.EMAIL);
                            break;
                        }
                    case 2:
                        result = new PromptState(PromptMode.PROMPT_AND_LOGOUT, 2131101814);
                        break;
                    case 3:
                        result = new PromptState(PromptMode.PROMPT_AND_LOGOUT, 2131101809);
                        break;
                    case 4:
                        // The message resource for type 4 depends on the brand flag.
                        result = new PromptState(PromptMode.PROMPT_AND_LOGOUT, AppConfig.isNetBrand ? 2131100246 : 2131101818);
                        break;
                    case 8:
                        result = new PromptState(PromptMode.PROMPT_AND_LOGOUT, 2131102163);
                        break;
                    case 9:
                        result = stateFor(PromptAction.MIGRATE_EU);
                        break;
                    case 10:
                        result = stateFor(PromptAction.MIGRATE_UK);
                        break;
                    case 11:
                        result = stateFor(PromptAction.MIGRATE_COM);
                        break;
                }
            }
            // Prompt types not listed above leave result null, so nothing is dispatched and state
            // stays null for the next call.
            if (result != null && (!(this.state != null && this.state.kind == result.kind && this.state.mode == result.mode && this.state.strId == result.strId) || (PromptAction.RESTRICTION == this.state.kind && PromptMode.PROMPT_AND_LOGOUT == this.state.mode))) {
                this.state = result;
                PlayerModel playerModel2 = PlayerModel.getInstance();
                // A mode-only state goes straight to the restriction dialog unless its mode is
                // INVALID. That state is kept, which blocks later recomputation.
                if (this.state.kind == null) {
                    if (PromptMode.INVALID != this.state.mode) {
                        showRestrictionOnce();
                        return;
                    }
                    return;
                }
                // PROMPT_MIGRATE_RO is not in this set, so it is never skipped below.
                boolean isMigratePrompt = this.state.kind == PromptAction.PROMPT_MIGRATE_EU || this.state.kind == PromptAction.PROMPT_MIGRATE_UK || this.state.kind == PromptAction.PROMPT_MIGRATE_COM || this.state.kind == PromptAction.PROMPT_MIGRATE_DK || this.state.kind == PromptAction.PROMPT_MIGRATE_GR;
                boolean canMigrate = playerModel2.isRealPlayAllowed() && (isMigratePrompt || this.state.kind == PromptAction.MIGRATE_UK || 32 == playerModel2.playerInfo.accountType);
                // With a migrate prompt this reduces to isRealPlayAllowed. For example,
                // PROMPT_MIGRATE_UK with real play allowed clears the state, and nothing is
                // posted.
                boolean skipPrompt = canMigrate && isMigratePrompt;
                if (skipPrompt) {
                    this.state = null;
                }
                PromptState promptState = this.state;
                // The INVALID placeholder is stored before dispatch, so any player info arriving
                // later finds state set and does nothing.
                this.state = new PromptState(PromptMode.INVALID, 0);
                if (promptState != null) {
                    // MIGRATE_* kinds post a brand switch, and PROMPT_MIGRATE_* kinds post a
                    // migrate prompt, each with its region code.
                    switch (promptState.kind) {
                        case ACCEPT_TERMS:
                            playerModel2.postEvent(new PlayerModel.PromptAcceptTermsEvent());
                            return;
                        case MIGRATE_EU:
                            playerModel2.postEvent(new PlayerModel.SwitchBrandEvent("eu"));
                            return;
                        case MIGRATE_UK:
                            playerModel2.postEvent(new PlayerModel.SwitchBrandEvent("uk"));
                            return;
                        case MIGRATE_COM:
                            playerModel2.postEvent(new PlayerModel.SwitchBrandEvent("com"));
                            return;
                        case EMAIL:
                            playerModel2.postEvent(new PlayerModel.PromptEmailValidationEvent());
                            return;
                        case RESTRICTION:
                            showRestrictionOnce();
                            return;
                        case PROMPT_MIGRATE_EU:
                            playerModel2.postEvent(new PlayerModel.PromptMigrateEvent("eu"));
                            return;
                        case PROMPT_MIGRATE_UK:
                            playerModel2.postEvent(new PlayerModel.PromptMigrateEvent("uk"));
                            return;
                        case PROMPT_MIGRATE_COM:
                            playerModel2.postEvent(new PlayerModel.PromptMigrateEvent("com"));
                            return;
                        case PROMPT_MIGRATE_GR:
                            playerModel2.postEvent(new PlayerModel.PromptMigrateEvent("gr"));
                            return;
                        case PROMPT_MIGRATE_DK:
                            playerModel2.postEvent(new PlayerModel.PromptMigrateEvent("dk"));
                            return;
                        case PROMPT_MIGRATE_RO:
                            playerModel2.postEvent(new PlayerModel.PromptMigrateEvent("ro"));
                            return;
                        case SHOW_ACTIVE_TOURNS:
                            playerModel2.promptActiveTourns();
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }

    /**
     * The key joins the mode name and string id. For example, PROMPT_AND_LOGOUT with 2131102163
     * gives "PROMPT_AND_LOGOUT2131102163". The first call for that key caches true and shows the
     * dialog, and later calls with the same key do nothing. Needs a state with a non-null mode,
     * since toString is called on it.
     */
    private void showRestrictionOnce() {
        String key = this.state.mode.toString() + this.state.strId;
        Boolean bool = (Boolean) ObjectCache.INST.getCast(Boolean.class, key, false);
        if (!bool.booleanValue()) {
            ObjectCache.INST.put(key, true);
            App.getInstance().showRestriction(new AppBase.RestrictionEvent(this.state.strId, this.state.mode));
        }
    }

    /**
     * Immutable; each public constructor sets either the mode with a string id or the kind,
     * leaving the other null.
     */
    public static final class PromptState {
        public final PromptMode mode;
        public final PromptAction kind;
        public final int strId;

        private PromptState(PromptMode promptMode, PromptAction promptAction, int i) {
            this.mode = promptMode;
            this.kind = promptAction;
            this.strId = i;
        }

        public PromptState(PromptMode promptMode, int i) {
            this(promptMode, null, i);
        }

        public PromptState(PromptAction promptAction) {
            this(null, promptAction, 0);
        }

        /**
         * Two states match only when mode, kind and string id all agree.
         */
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            PromptState promptState = (PromptState) obj;
            return this.strId == promptState.strId && this.kind == promptState.kind && this.mode == promptState.mode;
        }

        /**
         * A null kind or mode contributes 0 to the hash, in line with equals treating two nulls as
         * equal.
         */
        public final int hashCode() {
            return (((this.kind != null ? this.kind.hashCode() : 0) + ((this.mode != null ? this.mode.hashCode() : 0) * 31)) * 31) + this.strId;
        }

        public final String toString() {
            return String.format("State[mode: %s, kind: %s, strId:%d]", this.mode, this.kind, Integer.valueOf(this.strId));
        }
    }
}
