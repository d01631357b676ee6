/*
 * Holds two twelve-entry static string tables: color codes and food labels, each label followed by
 * an escaped character.
 */
package app.spin.data;

public class ColorPalette {

	/**
	 * Each entry is a '#' and six hex digits, the form Color.parseColor accepts.
	 */
	public static String hexColors[] = new String[] { "#f6a52b", "#f4c63b", "#f7e757", "#99c765", "#63b566",
			"#36a69b", "#35c3d5", "#2fb3ed", "#3c9fee", "#6371bd", "#744dbb", "#a648b7" };

	public static String foodNames[] = new String[] { "Soup \uD83C\uDF5C", "Sandwich \uD83E\uDD6A", "Steak \uD83E\uDD69",
			"BBQ \uD83C\uDF56", "Pasta \uD83C\uDF5D", "Burger \uD83C\uDF54", "Pizza \uD83C\uDF55", "Salad \uD83E\uDD57",
			"Hot dog \uD83C\uDF2D", "Taco \uD83C\uDF2E", "Sushi \uD83C\uDF63", "Stew \uD83C\uDF72" };
}
