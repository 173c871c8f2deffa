/*
 * Holds fixed web addresses as string constants inside one nested class, so other code can name a
 * page by constant rather than writing the address out. Entries come in pairs: a plain name points
 * to a wiki page, and the same name with _KO points to a board listing. Each _KO address differs
 * from the others only in its l query parameter. There are no methods and no changing state;
 * callers read the fields directly, for example LINK.TROOP.ARCHER.
 */
package com.evlelor.helper.service;

/**
 * Serves only as a namespace for TROOP; it declares no fields or methods of its own, so an
 * instance would carry nothing.
 */
public class LINK {

    /**
     * Static nested, so its fields are reached as LINK.TROOP.NAME with no LINK instance. Besides
     * troops it also holds spells, traps, defenses, resource buildings and army buildings, grouped
     * by blank lines and name prefixes.
     */
    public static class TROOP {

        /**
         * Every field is a public static final String set from a literal, which makes it a
         * compile-time constant that the Java compiler copies into each class that reads it; after
         * changing a value, recompile those classes too, or they keep the old text.
         */
        public static final String ARCHER = "http://clashofclans.wikia.com/wiki/Archer";
        /**
         * Each _KO partner directly follows its base constant and shares its stem, so the two
         * differ only by suffix; keep new entries in the same X then X_KO pairing. All _KO values
         * share host, path and come_idx and differ only in l, and no l value is used twice in the
         * class.
         */
        public static final String ARCHER_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=31";
        /**
         * BARBARIAN is declared after ARCHER yet takes l 30 to ARCHER's 31, so declaration order
         * is not l order; read the value rather than counting lines when adding a neighbour.
         */
        public static final String BARBARIAN = "http://clashofclans.wikia.com/wiki/Barbarian";
        public static final String BARBARIAN_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=30";
        public static final String GOBLIN = "http://clashofclans.wikia.com/wiki/Goblin";
        public static final String GOBLIN_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=32";
        public static final String GIANT = "http://clashofclans.wikia.com/wiki/Giant";
        public static final String GIANT_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=33";
        public static final String WALLBREAKER = "http://clashofclans.wikia.com/wiki/Wall_Breaker";
        public static final String WALLBREAKER_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=34";
        public static final String BALLOON = "http://clashofclans.wikia.com/wiki/Balloon";
        public static final String BALLOON_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=35";
        public static final String WIZARD = "http://clashofclans.wikia.com/wiki/Wizard";
        public static final String WIZARD_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=36";
        public static final String HEALER = "http://clashofclans.wikia.com/wiki/Healer";
        public static final String HEALER_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=37";
        public static final String DRAGON = "http://clashofclans.wikia.com/wiki/Dragon";
        public static final String DRAGON_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=38";
        /**
         * The wiki path keeps the dots of the unit's name while the constant drops them, since
         * Java identifiers cannot contain dots.
         */
        public static final String PEKKA = "http://clashofclans.wikia.com/wiki/P.E.K.K.A";
        public static final String PEKKA_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=39";
        public static final String MINION = "http://clashofclans.wikia.com/wiki/Minion";
        public static final String MINION_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=40";
        public static final String HOGRIDER = "http://clashofclans.wikia.com/wiki/Hog_Rider";
        public static final String HOGRIDER_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=41";
        public static final String VALKYRIE = "http://clashofclans.wikia.com/wiki/Valkyrie";
        public static final String VALKYRIE_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=42";
        public static final String GOLEM = "http://clashofclans.wikia.com/wiki/Golem";
        public static final String GOLEM_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=43";
        public static final String WITCH = "http://clashofclans.wikia.com/wiki/Witch";
        public static final String WITCH_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=44";
        public static final String BARBARIANKING = "http://clashofclans.wikia.com/wiki/Barbarian_King";
        public static final String BARBARIANKING_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=45";
        public static final String ARCHERQUEEN = "http://clashofclans.wikia.com/wiki/Archer_Queen";
        public static final String ARCHERQUEEN_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=46";
        /**
         * The spells take l 47 to 51 inside the troop run, so the _KO numbering does not follow
         * the name prefixes; FREEZE_SPELL at 51 is followed by LAVAHOUND at 52.
         */
        public static final String LIGHTNING_SPELL = "http://clashofclans.wikia.com/wiki/Lightning_Spell";
        public static final String LIGHTNING_SPELL_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=47";
        public static final String HEALING_SPELL = "http://clashofclans.wikia.com/wiki/Healing_Spell";
        public static final String HEALING_SPELL_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=48";
        public static final String RAGE_SPELL = "http://clashofclans.wikia.com/wiki/Rage_Spell";
        public static final String RAGE_SPELL_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=49";
        public static final String JUMP_SPELL = "http://clashofclans.wikia.com/wiki/Jump_Spell";
        public static final String JUMP_SPELL_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=50";
        public static final String FREEZE_SPELL = "http://clashofclans.wikia.com/wiki/Freeze_Spell";
        public static final String FREEZE_SPELL_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=51";
        public static final String LAVAHOUND = "http://clashofclans.wikia.com/wiki/Lava_Hound";
        public static final String LAVAHOUND_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=52";
        /**
         * The l values in this block run in one unbroken sequence, from 30 for BARBARIAN up to 54
         * for DEFENSE_AIR_SWEEPER.
         */
        public static final String TRAP_SKELETON = "http://clashofclans.wikia.com/wiki/Skeleton_Trap";
        /**
         * TRAP_SKELETON and DEFENSE_AIR_SWEEPER carry the TRAP_ and DEFENSE_ prefixes of the
         * groups further down, yet their l values continue the troop run instead of sitting with
         * the low values the other trap and defense entries use.
         */
        public static final String TRAP_SKELETON_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=53";
        public static final String DEFENSE_AIR_SWEEPER = "http://clashofclans.wikia.com/wiki/Air_Sweeper";
        public static final String DEFENSE_AIR_SWEEPER_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=54";

        /**
         * Resource buildings take l 16 to 21, but not in declaration order: gold mine and gold
         * storage are 16 and 17, elixir collector and storage 18 and 19, while the lines here put
         * the collector before the gold storage; the two dark elixir entries end at 20 and 21.
         */
        public static final String RESOURCE_GOLD_MINE = "http://clashofclans.wikia.com/wiki/Gold_Mine";
        public static final String RESOURCE_GOLD_MINE_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=16";
        public static final String RESOURCE_ELIXIR_COLLECTOR = "http://clashofclans.wikia.com/wiki/Elixir_Collector";
        public static final String RESOURCE_ELIXIR_COLLECTOR_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=18";
        public static final String RESOURCE_GOLD_STORAGE = "http://clashofclans.wikia.com/wiki/Gold_Storage";
        public static final String RESOURCE_GOLD_STORAGE_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=17";
        public static final String RESOURCE_ELIXIR_STORAGE = "http://clashofclans.wikia.com/wiki/Elixir_Storage";
        public static final String RESOURCE_ELIXIR_STORAGE_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=19";
        public static final String RESOURCE_DARK_ELIXIR_DRILL = "http://clashofclans.wikia.com/wiki/Dark_Elixir_Drill";
        public static final String RESOURCE_DARK_ELIXIR_DRILL_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=20";
        public static final String RESOURCE_DARK_ELIXIR_STORAGE = "http://clashofclans.wikia.com/wiki/Dark_Elixir_Storage";
        public static final String RESOURCE_DARK_ELIXIR_STORAGE_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=21";

        /**
         * The army buildings plus SPELL_FACTORY use l 23 to 27 in declaration order; SPELL_FACTORY
         * has no ARMY_ prefix but continues the sequence, and no constant uses 22, 28 or 29.
         */
        public static final String ARMY_ARMY_CAMP = "http://clashofclans.wikia.com/wiki/Army_Camp";
        public static final String ARMY_ARMY_CAMP_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=23";
        public static final String ARMY_BARRACKS = "http://clashofclans.wikia.com/wiki/Barracks";
        public static final String ARMY_BARRACKS_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=24";
        public static final String ARMY_DARK_BARRACKS = "http://clashofclans.wikia.com/wiki/Dark_Barracks";
        public static final String ARMY_DARK_BARRACKS_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=25";
        public static final String ARMY_LABORATORY = "http://clashofclans.wikia.com/wiki/Laboratory";
        public static final String ARMY_LABORATORY_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=26";
        public static final String SPELL_FACTORY = "http://clashofclans.wikia.com/wiki/Spell_Factory";
        public static final String SPELL_FACTORY_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=27";

        /**
         * Defenses use l 1 to 8 in order, then jump to 15 for DEFENSE_INFERNO_TOWER.
         */
        public static final String DEFENSE_CANNON = "http://clashofclans.wikia.com/wiki/Cannon";
        public static final String DEFENSE_CANNON_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=1";
        public static final String DEFENSE_ARCHER_TOWER = "http://clashofclans.wikia.com/wiki/Archer_Tower";
        public static final String DEFENSE_ARCHER_TOWER_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=2";
        public static final String DEFENSE_MORTAR = "http://clashofclans.wikia.com/wiki/Mortar";
        public static final String DEFENSE_MORTAR_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=3";
        public static final String DEFENSE_AIR_DEFENSE = "http://clashofclans.wikia.com/wiki/Air_Defense";
        public static final String DEFENSE_AIR_DEFENSE_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=4";
        public static final String DEFENSE_WIZARD_TOWER = "http://clashofclans.wikia.com/wiki/Wizard_Tower";
        public static final String DEFENSE_WIZARD_TOWER_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=5";
        public static final String DEFENSE_HIDDEN_TESLA = "http://clashofclans.wikia.com/wiki/Hidden_Tesla";
        public static final String DEFENSE_HIDDEN_TESLA_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=6";
        public static final String DEFENSE_X_BOW = "http://clashofclans.wikia.com/wiki/X-Bow";
        public static final String DEFENSE_X_BOW_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=7";
        public static final String DEFENSE_WALLS = "http://clashofclans.wikia.com/wiki/Walls";
        public static final String DEFENSE_WALLS_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=8";
        public static final String DEFENSE_INFERNO_TOWER = "http://clashofclans.wikia.com/wiki/Inferno_Tower";
        public static final String DEFENSE_INFERNO_TOWER_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=15";

        /**
         * Each trap pair below stands apart by a blank line; their l values in declaration order
         * are 9, 10, 13, 14 and 12, and no constant in the class uses 11.
         */
        public static final String TRAP_BOMB = "http://clashofclans.wikia.com/wiki/Bomb";
        public static final String TRAP_BOMB_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=9";

        public static final String TRAP_SPRING = "http://clashofclans.wikia.com/wiki/Spring_Trap";
        public static final String TRAP_SPRING_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=10";

        public static final String TRAP_GIANT_BOMB = "http://clashofclans.wikia.com/wiki/Giant_Bomb";
        public static final String TRAP_GIANT_BOMB_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=13";

        public static final String TRAP_AIR_BOMB = "http://clashofclans.wikia.com/wiki/Air_Bomb";
        public static final String TRAP_AIR_BOMB_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=14";

        /**
         * TRAP_AIR_MINE is declared last but takes l 12, between TRAP_SPRING at 10 and
         * TRAP_GIANT_BOMB at 13, and its wiki page name differs from the constant name, so match
         * entries to pages by value, not by name.
         */
        public static final String TRAP_AIR_MINE = "http://clashofclans.wikia.com/wiki/Seeking_Air_Mine";
        public static final String TRAP_AIR_MINE_KO = "http://www.inven.co.kr/board/powerbbs.php?come_idx=4003&l=12";
    }
}
