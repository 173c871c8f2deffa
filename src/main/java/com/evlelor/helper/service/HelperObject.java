/*
 * Data holder for one helper menu row: an id naming the row, a display title, an on/off flag and a
 * type that decides how HelperListAdapter draws the row and reacts to clicks. It also defines the
 * id and type constants the adapter switches on. Only the flag can change after construction,
 * through setEnable.
 */
package com.evlelor.helper.service;

public class HelperObject {
	//Helper type
	public final static int HELPER_TYPE_NONE = 1000;
	/**
	 * Type values select the rendering branch in HelperListAdapter. NONE is a section title,
	 * BOOLEAN a toggle with an on/off label, LINK sends its id to the handler to open a web view,
	 * and CLICK posts a fixed message per id.
	 */
	public final static int HELPER_TYPE_BOOLEAN = 1001;
	public final static int HELPER_TYPE_LINK = 1002;
	public final static int HELPER_TYPE_CLICK = 1003;
	
	// Helper Title
	public final static int HELPER_TITLE_FUNCTION = 9999;
	/**
	 * Title ids share one int space with function and building ids; HELPER_TITLE_BUILDING sits at
	 * 30000, just below the building ids. Ids used as case labels in the same switch in
	 * HelperListAdapter must be distinct, or that switch would not compile.
	 */
	public final static int HELPER_TITLE_DB = 10008;
	public final static int HELPER_TITLE_TROOP = 10009;
	
	// Helper Functions (10000~)
	public final static int HELPER_FUNCTION_SCREEN_ON = 10000;
	/**
	 * Function ids start at 10000. SCREEN_ON, KEEP_ACTIVE and INCOMING_CALL are toggled as BOOLEAN
	 * rows in HelperListAdapter, and each is saved to its own preference there; the remaining
	 * function ids handled there post handler messages.
	 */
	public final static int HELPER_FUNCTION_KEEP_ACTIVE = 10001;
	public final static int HELPER_FUNCTION_INCOMING_CALL = 10002;
	public final static int HELPER_FUNCTION_SCREEN_FILTER = 10004;
	public final static int HELPER_FUNCTION_SCREEN_FILTER_SET = 10005;
	public final static int HELPER_FUNCTION_WEB = 10006;
	public final static int HELPER_FUNCTION_TIMER = 10007;
	public final static int HELPER_FUNCTION_SETTING = 11000;
	
	// Troops, heroes and spells (20000~)
	public final static int HELPER_TROOP_BARBARIAN = 20001;
	/**
	 * Troop, hero and spell ids run consecutively from 20001 to 20023.
	 */
	public final static int HELPER_TROOP_ARCHER = 20002;
	public final static int HELPER_TROOP_GIANT = 20003;
	public final static int HELPER_TROOP_GOBLIN = 20004;
	public final static int HELPER_TROOP_WALLBREAKER = 20005;
	public final static int HELPER_TROOP_BALLOON = 20006;
	public final static int HELPER_TROOP_WIZARD = 20007;
	public final static int HELPER_TROOP_HEALER = 20008;
	public final static int HELPER_TROOP_DRAGON = 20009;
	public final static int HELPER_TROOP_PEKKA = 20010;
	public final static int HELPER_TROOP_MINION = 20011;
	public final static int HELPER_TROOP_HOGRIDER = 20012;
	public final static int HELPER_TROOP_VALKYRIE = 20013;
	public final static int HELPER_TROOP_GOLEM = 20014;
	public final static int HELPER_TROOP_WITCH = 20015;
	public final static int HELPER_TROOP_LAVA = 20016;
	
	public final static int HELPER_HERO_BARBARIAN_KING = 20017;
	public final static int HELPER_HERO_ARCHER_QUEEN = 20018;
	
	public final static int HELPER_SPELL_LIGHTNING = 20019;
	public final static int HELPER_SPELL_HEALING = 20020;
	public final static int HELPER_SPELL_RAGE = 20021;
	public final static int HELPER_SPELL_JUMP = 20022;
	public final static int HELPER_SPELL_FREEZE = 20023;
	
	// defense building (30000~)
		// town and loot
	public final static int HELPER_TITLE_BUILDING = 30000;
	public final static int RESOURCE_GOLD_MINE = 30017;
	public final static int RESOURCE_ELIXIR_COLLECTOR = 30018;
	public final static int RESOURCE_DARK_ELIXIR_DRILL = 30019;
	public final static int RESOURCE_GOLD_STORAGE = 30020;
	public final static int RESOURCE_ELIXIR_STORAGE = 30021;
	public final static int RESOURCE_DARK_ELIXIR_STORAGE = 30022;
	
		// Army Buildings
	public final static int ARMY_ARMY_CAMP = 30023;
	public final static int ARMY_BARRACKS = 30024;
	public final static int ARMY_DARK_BARRACKS = 30025;
	public final static int ARMY_LABORATORY = 30026;
	public final static int SPELL_FACTORY = 30027;
	
		// Defensive Building
	public final static int DEFENSE_CANNON = 30001;
	public final static int DEFENSE_ARCHER_TOWER = 30002;
	public final static int DEFENSE_MORTAR = 30003;
	public final static int DEFENSE_AIR_DEFENSE = 30004;
	public final static int DEFENSE_WIZARD_TOWER = 30005;
	public final static int DEFENSE_AIR_SWEEPER = 30006;
	public final static int DEFENSE_HIDDEN_TESLA = 30007;
	public final static int DEFENSE_X_BOW = 30008;
	public final static int DEFENSE_INFERNO_TOWER = 30009;
	public final static int DEFENSE_WALLS = 30010;
	
	// Traps
	public final static int TRAP_BOMB = 30011;
	public final static int TRAP_SPRING = 30012;
	public final static int TRAP_GIANT_BOMB = 30013;
	public final static int TRAP_AIR_BOMB = 30014;
	public final static int TRAP_AIR_MINE = 30015;
	public final static int TRAP_SKELETON = 30016;
	
	/**
	 * Row identifier compared against the constants above; for LINK rows it is also sent to the
	 * view manager's handler as arg1.
	 */
	private int mId;
	private String mTitle;
	/**
	 * The adapter reads this only for BOOLEAN rows, to pick the on/off label and its colour.
	 */
	private boolean mEnable;
	private int mType;
	private String mLink;
	
	public HelperObject(int id, String title, boolean enable, int type) {
		mId = id;
		mTitle = title;
		mEnable = enable;
		mType = type;
	}
	
	public int getId() {
		return mId;
	}
	
	public boolean isEnable() {
		return mEnable;
	}
	
	public String getLink() {
		return mLink;
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	public void setEnable(boolean b) {
		mEnable = b;
	}
	
	public int getType() {
		return mType;
	}
}
