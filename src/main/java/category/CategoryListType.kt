package category

import com.fensanor.contact.icontact.item.wallpaper.ItemCategory
import com.google.gson.reflect.TypeToken

/** Gson's type of the category file: a list of categories. */
class CategoryListType : TypeToken<ArrayList<ItemCategory>>()
