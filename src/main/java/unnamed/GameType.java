/*
 * Describes a game listing along six enum dimensions: type, currency, category, variant, limit and
 * stakes. Each enum has an invalid member and a text label. A new instance starts with every field
 * invalid, and only type and currency can be changed afterwards. Type and Currency2 can parse
 * labels, and Type can also map an ordinal number. equals compares all six fields, and toString
 * prints enum names rather than labels.
 */
package unnamed;

public final
class GameType {

    /**
     * Supported game categories
     */
    public enum Category {

        // @formatter:off

        kCategory_Invalid		 ("<invalid>"),
        /**
         * label is the text form of each member; it is public and not final, so it can be
         * reassigned.
         */
        kCategory_Tourn_SingleTable	 ("singletable"), // Single Table Tournament
        kCategory_Tourn_HeadsUp		 ("headsup"), // HeadsUp Tournament
        kCategory_Tourn_MultiTable	 ("multitable"),
        kCategory_Tourn_Satellite	 ("satellite"),
        kCategory_Tourn_Steps		 ("steps"),
        kCategory_Tourn_Series		 ("series"), // Tournament Series
        kCategory_Tourn_Rush		 ("rush"),
        kCategory_Tourn_Cash		 ("cash"),
        kCategory_Tourn_Guarantee	 ("guarantee"), // Tournaments with
        // Guaranteed Prize
        kCategory_Tourn_Ftops		 ("ftops"),
        kCategory_Tourn_LiveEvents	 ("live"),
        kCategory_Tourn_Private		 ("private"); // Private Tournaments

        // @formatter:on

        public String label;

        Category(String label) {

            this.label = label;

        }

    };

    /**
     * Supported game types
     */
    public enum Type {

        /**
         * kType_Invalid has ordinal 0, so fromValue(0) gives invalid, 1 gives ring and so on up to
         * 4 for casino. Reordering these members changes those numbers.
         */
        kType_Invalid		 ("<invalid>"),
        kType_Ring			 ("ring"),
        kType_Tournament	 ("tourn"),
        kType_Rush			 ("rush"),
        kType_Casino		 ("casino");


        Type(String label) {

            this.label = label;

        }

        public String label;

        /**
         * Linear search over values() with exact, case-sensitive matching. No match, including a
         * null input, gives kType_Invalid.
         */
        public static
        Type fromLabel(String aLabel) {
            for (Type type : values())
                if (type.label.equals(aLabel))
                    return type;
            return kType_Invalid;
        }

        /**
         * Indexes by ordinal; a negative value or one of 5 or more gives kType_Invalid.
         */
        public static
        Type fromValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : kType_Invalid;
        }
    };

    /**
     * Supported currency designations
     */
    public enum Currency2 {

        kCurrency_Invalid("<invalid>"),
        kCurrency_Real("real"),
        kCurrency_Play("play");

        private String label;

        Currency2(String label) {
            this.label = label;
        }

        /**
         * Same search as Type.fromLabel; an unknown or null string gives kCurrency_Invalid.
         */
        public static
        Currency2 fromLabel(String aString) {
            for (Currency2 currency2 : values())
                if (currency2.label.equals(aString))
                    return currency2;
            return kCurrency_Invalid;
        }
    };

    /**
     * Supported game variants
     */
    public enum Game {

        // @formatter:off

        kGame_Invalid		 ("<invalid>"),
        kGame_Holdem		 ("holdem"),
        kGame_OmahaHi		 ("omahahi"),
        kGame_OmahaHiLo		 ("omahahilo"),
        kGame_Omaha6Hi		 ("omaha6hi"),
        /**
         * The three stud variants are the only games isValid accepts without a valid limit.
         */
        kGame_Stud7Hi		 ("stud7hi"),
        kGame_Stud7HiLo		 ("stud7hilo"),
        kGame_Stud7Razz		 ("stud7razz"),
        kGame_Mixed			 ("mixed"); // Mixed Games

        // @formatter:on

        Game(String label) {

            this.label = label;

        }

        public String label;

    };

    /**
     * Supported betting limits
     */
    public enum Limit {
        // @formatter:off

        kLimit_Invalid		 ("<invalid>"),
        kLimit_None			 ("nl"),
        kLimit_Fixed		 ("fl"),
        kLimit_Pot			 ("pl"),
        kLimit_Mixed		 ("ml"); // Mixed Limits Games

        // @formatter:on

        Limit(String label) {

            this.label = label;

        }

        public String label;

    };

    /**
     * Supported stakes levels
     */
    public enum Stakes {

        // @formatter:off

        kStakes_Invalid		 ("<invalid>"),
        kStakes_Freeroll	 ("freeroll"),
        kStakes_Micro		 ("micro"),
        kStakes_Low			 ("low"),
        kStakes_Medium		 ("medium"),
        kStakes_High		 ("high"),
        kStakes_Highest		 ("highest");

        // @formatter:on

        Stakes(String label) {

            this.label = label;

        }

        public String label;

    };

    private GameType.Type type;
    private GameType.Currency2 currency;
    private GameType.Category category;
    private GameType.Game game;
    private GameType.Limit limit;
    private GameType.Stakes stakes;

    /**
     * Chains through the private constructors until every field is its invalid member.
     */
    public
    GameType() {

        this(

                GameType.Type.kType_Invalid

        );

    }

    private
    GameType(Type type) {

        this(

                type,
                GameType.Currency2.kCurrency_Invalid

        );

    }

    private
    GameType(Type type, Currency2 currency) {

        this(

                type,

                currency,

                GameType.Category.kCategory_Invalid,
                GameType.Game.kGame_Invalid,
                GameType.Limit.kLimit_Invalid,
                GameType.Stakes.kStakes_Invalid

        );

    }

    private
    GameType(Type type, Currency2 currency, Category category, Game game, Limit limit, Stakes stakes) {

        this.type = type;
        this.currency = currency;
        this.category = category;
        this.game = game;
        this.limit = limit;
        this.stakes = stakes;

    }

    public final
    Type getType() {

        return this.type;

    }

    public final
    Currency2 getCurrency() {

        return this.currency;

    }

    public final
    Category getCategory() {

        return this.category;

    }

    public final
    Game getGame() {

        return this.game;

    }

    public final
    Limit getLimit() {

        return this.limit;

    }

    public final
    Stakes getStakes() {

        return this.stakes;

    }

    /**
     * The setters accept any value, but equals and toString dereference every field, so callers
     * must keep them non-null.
     */
    public final
    void setType(Type newType) {

        this.type = newType;

    }

    public final
    void setCurrency(Currency2 newCurrency) {

        this.currency = newCurrency;

    }

    public final
    boolean isPlayMoney() {

        return GameType.Currency2.kCurrency_Play == this.currency;

    }

    /**
     * Requires a valid category, game and stakes; the limit may be invalid only for the stud
     * variants. Example: Stud7Razz with kLimit_Invalid passes, while Holdem with it fails. Type
     * and currency are not checked.
     */
    public final
    boolean isValid() {

        // @formatter:off

        return (

                GameType.Category.kCategory_Invalid != this.category &&
                GameType.Game.kGame_Invalid != this.game &&

                (

                 (

                  (GameType.Game.kGame_Stud7Hi == this.game) ||
                  (GameType.Game.kGame_Stud7HiLo == this.game) ||
                  (GameType.Game.kGame_Stud7Razz == this.game)

                 ) ||

                 GameType.Limit.kLimit_Invalid != this.limit

                ) &&

				GameType.Stakes.kStakes_Invalid != this.stakes

                );

        // @formatter:on

    }

    /**
     * Identity short-cuts the check, and instanceof rejects null and other classes. Enum equals is
     * identity, so the fields must match member for member.
     */
    @Override
    public final
    boolean equals(Object thatObject) {

        if (this == thatObject)
            return true;

        if (!(thatObject instanceof GameType))
            return false;

        GameType that = (GameType)thatObject;

        return (

                        this.type.equals(that.type) &&
                        this.currency.equals(that.currency) &&
                        this.category.equals(that.category) &&
                        this.game.equals(that.game) &&
                        this.limit.equals(that.limit) &&
                        this.stakes.equals(that.stakes));

    }

    @Override
    public final
    int hashCode() {

        throw new UnsupportedOperationException();

    }

    /**
     * name() gives constant names such as kType_Ring, not labels such as "ring".
     */
    @Override
    public final
    String toString() {

        // @formatter:off

        return String.format("Type=%s, Currency=%s, Category=%s, Game=%s, " +
                                     "Limit=%s, Stakes=%s",
                             this.type.name(), this.currency.name(),
                             this.category.name(), this.game.name(),
                             this.limit.name(), this.stakes.name()
        );

        // @formatter:on

    }
}
