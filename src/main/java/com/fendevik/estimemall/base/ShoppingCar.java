/*
 * Keeps one shared cart in memory: product beans keyed by product id, a quantity per product id, a
 * running quantity per type id, and a subset of product ids marked as selected. Add and reduce
 * calls move the per-product and per-type counts together, and each content change calls
 * onShoppingCarChanged on the registered listeners, while selection changes call
 * onSelectedStateChanged. Price, score and unit totals are computed on demand from these maps,
 * over the whole cart or over the selected subset only. Price arithmetic goes through the Tools
 * string helpers, using the c price when GlobalVariable.isManager is set and the n price
 * otherwise.
 */
package com.fendevik.estimemall.base;

import android.widget.EditText;

import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

public class ShoppingCar
{
	private String TAG = "ShoppingCar";

	/**
	 * Created on the first getInstance call and then returned to every later caller.
	 */
	private static ShoppingCar car;

	private ArrayList<OnShoppingCarListener> listeners = new ArrayList<OnShoppingCarListener>();

	/**
	 * Product id to the bean first added under that id; later adds of the same id keep that first
	 * bean and only raise the count.
	 */
	private HashMap<String, ProductBean> products = new HashMap<String, ProductBean>();

	/**
	 * Quantity per product id; reduceProduct removes the entry instead of storing a count at or
	 * below zero.
	 */
	private HashMap<String, Integer> productCount = new HashMap<String, Integer>();

	/**
	 * Sum of quantities per type id, e.g. two units of product A and three of product B, both of
	 * type T, give 5 for T.
	 */
	private HashMap<String, Integer> typeCount = new HashMap<String, Integer>();

	/**
	 * Selected subset of the cart keyed by product id; selected totals read the quantity for these
	 * ids from productCount.
	 */
	private HashMap<String, ProductBean> selectedProduct = new HashMap<String, ProductBean>();

	private ShoppingCar()
	{
	}

	public static ShoppingCar getInstance()
	{
		if (car == null)
		{
			car = new ShoppingCar();
		}
		return car;
	}

	public void addProduct(ProductBean good)
	{
		String typeId = good.getTypeId();
		String productId = good.getProductId();

		// A known id only raises its count by one; a new id stores this bean and starts at 1.
		if (products.containsKey(productId))
		{
			int count = productCount.get(productId);
			count++;
			productCount.put(productId, count);
		}
		else
		{
			products.put(productId, good);
			productCount.put(productId, 1);
		}

		// The type total rises in step with the product count, so it stays the sum of its
		// products' quantities.
		if (typeCount.containsKey(typeId))
		{
			int count = typeCount.get(typeId);
			count++;
			typeCount.put(typeId, count);
		}
		else
		{
			typeCount.put(typeId, 1);
		}
		onChanged();
	}

	/**
	 * Adds counts units at once, e.g. 3 onto an existing 2 gives 5 for the product, and the type
	 * total grows by 3 as well.
	 */
	public void addCountProduct(ProductBean good, int counts, EditText et)
	{
		String typeId = good.getTypeId();
		String productId = good.getProductId();

		if (products.containsKey(productId))
		{
			int count = productCount.get(productId);
			count = count + counts;
			productCount.put(productId, count);
		}
		else
		{
			products.put(productId, good);
			productCount.put(productId, counts);
		}

		if (typeCount.containsKey(typeId))
		{
			int count = typeCount.get(typeId);
			count = count + counts;
			typeCount.put(typeId, count);
		}
		else
		{
			typeCount.put(typeId, counts);
		}
		onChanged();
		// Runs after onChanged, so listeners have already been notified when the field takes
		// focus.
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		et.requestFocus();
	}

	/**
	 * Acts only when the product id is in the cart: it removes the product, its count and its
	 * selection, subtracts the product's former count c from its type total, and notifies
	 * listeners.
	 */
	public void reduceContentProduct(ProductBean good ,int counts)
	{
		String typeId = good.getTypeId();
		String productId = good.getProductId();

		if (products.containsKey(productId))
		{
			int count = productCount.get(productId);
			count = 0;
			int c = productCount.get(productId);
			if (count <= 0)
			{
				products.remove(productId);
				productCount.remove(productId);
				if (selectedProduct.containsKey(productId))
				{
					selectedProduct.remove(productId);
				}
			}
			else
			{
				productCount.put(productId, counts);
			}
			int tCount = typeCount.get(typeId);
			if (tCount <= 0)
			{
				typeCount.remove(typeId);
			}
			else
			{
				typeCount.put(typeId, tCount - c);
			}
			onChanged();
		}
	}

	/**
	 * Removes one unit; ids not in the cart are ignored and no listener is called.
	 */
	public void reduceProduct(ProductBean good)
	{
		String typeId = good.getTypeId();
		String productId = good.getProductId();

		if (products.containsKey(productId))
		{
			int count = productCount.get(productId);
			count--;
			// Dropping the selection along with the product keeps selected totals from reading a
			// count for an id that is no longer in productCount.
			if (count <= 0)
			{
				products.remove(productId);
				productCount.remove(productId);
				if (selectedProduct.containsKey(productId))
				{
					selectedProduct.remove(productId);
				}
			}
			else
			{
				productCount.put(productId, count);
			}

			// Type total falls by one, e.g. T at 1 drops out of typeCount entirely.
			int tCount = typeCount.get(typeId);
			tCount--;
			if (tCount <= 0)
			{
				typeCount.remove(typeId);
			}
			else
			{
				typeCount.put(typeId, tCount);
			}
			onChanged();
		}
	}

	/**
	 * Returns 0 for ids not in the cart rather than null.
	 */
	public int getCountByProductId(String productId)
	{
		int count = 0;

		if (productCount.containsKey(productId))
		{
			count = productCount.get(productId);
		}

		return count;
	}

	public int getTypeCountByTypeId(String typeId)
	{
		int tCount = 0;
		if (typeCount.containsKey(typeId))
		{
			tCount = typeCount.get(typeId);
		}

		return tCount;
	}

	/**
	 * Calls each non-null listener in registration order.
	 */
	private void onChanged()
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			OnShoppingCarListener listener = listeners.get(i);
			if (listener != null)
			{
				listener.onShoppingCarChanged();
			}
		}
	}

	/**
	 * Duplicate registrations are ignored, so a listener is called at most once per change.
	 */
	public void addListener(OnShoppingCarListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	public void removeListener(OnShoppingCarListener listener)
	{
		if (listeners.contains(listener))
		{
			listeners.remove(listener);
			LogHelper.i(TAG, "removeListener,size:" + listeners.size());

		}
	}

	/**
	 * Sums count times unit price for every product, e.g. 2 units at 3.50 and 1 at 1.00 give 8 in
	 * the string form Tools returns.
	 */
	public String getAllPrice()
	{
		String allprice = "0.0";
		for (Entry<String, ProductBean> product : products.entrySet())
		{
			if (product != null)
			{
				ProductBean bean = product.getValue();
				String productId = product.getKey();
				int count = productCount.get(productId);
				if (GlobalVariable.isManager)
				{
					String temp = Tools.mathMultiple(count + "",
							bean.getC_price());
					allprice = Tools.mathAdd(allprice, temp);
				}
				else
				{
					String temp = Tools.mathMultiple(count + "",
							bean.getN_price());
					allprice = Tools.mathAdd(allprice, temp);
				}
			}
		}
		return allprice;
	}

	/**
	 * Same sum limited to selected ids; each selected id needs an entry in productCount for the
	 * unboxing below to succeed.
	 */
	public String getAllSelectedPrice()
	{
		String allprice = "0";

		for (Entry<String, ProductBean> product : selectedProduct.entrySet())
		{
			if (product != null)
			{
				ProductBean bean = product.getValue();
				String productId = product.getKey();
				int count = productCount.get(productId);
				if (GlobalVariable.isManager)
				{
					String temp = Tools.mathMultiple(count + "",
							bean.getC_price());
					allprice = Tools.mathAdd(allprice, temp);

				}
				else
				{
					String temp = Tools.mathMultiple(count + "",
							bean.getN_price());
					allprice = Tools.mathAdd(allprice, temp);
				}
			}
		}
		return allprice;
	}

	/**
	 * Score is parsed from the bean's string with Integer.valueOf, so a non-numeric score throws
	 * NumberFormatException; e.g. score 10 with count 3 adds 30.
	 */
	public int getAllScore()
	{
		int allScore = 0;
		for (Entry<String, ProductBean> product : products.entrySet())
		{
			if (product != null)
			{
				ProductBean bean = product.getValue();
				String productId = product.getKey();
				int count = productCount.get(productId);
				allScore = allScore + Integer.valueOf(bean.getScore()) * count;
			}
		}
		return allScore;
	}

	public int getAllSelectedScore()
	{
		int allScore = 0;
		for (Entry<String, ProductBean> product : selectedProduct.entrySet())
		{
			if (product != null)
			{
				ProductBean bean = product.getValue();
				String productId = product.getKey();
				int count = productCount.get(productId);
				allScore = allScore + Integer.valueOf(bean.getScore()) * count;
			}
		}
		return allScore;
	}

	/**
	 * Total units in the cart, summed from the per-type totals.
	 */
	public int getAllJian()
	{
		int jian = 0;
		for (Entry<String, Integer> type : typeCount.entrySet())
		{
			if (type != null)
			{
				jian += type.getValue();
			}
		}
		return jian;
	}

	/**
	 * Total units over selected ids, skipping any selected id that has no count.
	 */
	public int getAllSelectedJian()
	{
		int jian = 0;
		for (Entry<String, ProductBean> type : selectedProduct.entrySet())
		{
			if (type != null)
			{
				String productId = type.getKey();
				if (productCount.containsKey(productId))
				{
					jian += productCount.get(productId);
				}
			}
		}
		return jian;
	}

	/**
	 * Besides listing every product, this marks each one selected through addSelectedProduct,
	 * firing onSelectedStateChanged for each newly selected id.
	 */
	public ArrayList<ProductBean> getShopCarItems()
	{
		ArrayList<ProductBean> items = new ArrayList<ProductBean>();
		for (Entry<String, ProductBean> productEntry : products.entrySet())
		{
			if (productEntry != null)
			{
				ProductBean product = productEntry.getValue();
				addSelectedProduct(product);
				items.add(product);
			}
		}
		return items;
	}

	public ArrayList<ProductBean> getAllSelectedItems()
	{
		ArrayList<ProductBean> items = new ArrayList<ProductBean>();
		for (Entry<String, ProductBean> productEntry : selectedProduct
				.entrySet())
		{
			if (productEntry != null)
			{
				ProductBean product = productEntry.getValue();
				items.add(product);
			}
		}
		return items;
	}

	/**
	 * Listeners hear of a selection only when the id was not already selected.
	 */
	public void addSelectedProduct(ProductBean good)
	{
		if (!selectedProduct.containsKey(good.getProductId()))
		{
			selectedProduct.put(good.getProductId(), good);
			onSelectedChanged();
		}
	}

	public void removeSelectedProduct(String productId)
	{
		LogHelper.i("0903", "addSelectedProduct");
		if (selectedProduct.containsKey(productId))
		{
			selectedProduct.remove(productId);
			onSelectedChanged();
		}
	}

	public boolean isProductSelected(String productId)
	{
		return selectedProduct.containsKey(productId);
	}

	private void onSelectedChanged()
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			listeners.get(i).onSelectedStateChanged();
		}
	}

	/**
	 * Returns false for an empty cart and true only when every product id is also selected.
	 */
	public boolean isAllSelected()
	{
		boolean flag = true;
		Set<Entry<String, ProductBean>> entry = products.entrySet();
		if (entry.size() > 0)
		{
			for (Entry<String, ProductBean> productEntry : products.entrySet())
			{
				if (productEntry != null)
				{
					String productId = productEntry.getKey();
					if (!selectedProduct.containsKey(productId))
					{
						flag = false;
						break;
					}
					continue;
				}
			}
		}
		else
		{
			flag = false;
		}
		return flag;
	}

	public void removeSelectedAll()
	{
		LogHelper.i("0903", "selectAllCB, onClick, checked: false");
		selectedProduct.clear();
		onSelectedChanged();
	}

	/**
	 * Each newly added id already fires onSelectedStateChanged, and one more notification follows
	 * at the end even when nothing changed.
	 */
	public void addSelectedAll()
	{
		LogHelper.i("0903", "addSelectedAll");
		for (Entry<String, ProductBean> productEntry : products.entrySet())
		{
			if (productEntry != null)
			{
				ProductBean product = productEntry.getValue();
				addSelectedProduct(product);
			}
		}
		onSelectedChanged();
	}

	/**
	 * Removes every selected product from the cart and subtracts its count from its type total,
	 * e.g. type T at 5 with a selected product of 2 units leaves 3; each selected id must still
	 * have entries in productCount and typeCount.
	 */
	public void clearSelectedProducts()
	{
		for (Entry<String, ProductBean> productEntry : selectedProduct
				.entrySet())
		{
			if (productEntry != null)
			{
				ProductBean product = productEntry.getValue();
				products.remove(product.getProductId());
				Integer pCount = productCount.remove(product.getProductId());
				Integer tCount = typeCount.get(product.getTypeId());
				int count = tCount - pCount;
				if (count <= 0)
				{
					typeCount.remove(product.getTypeId());
				}
				else
				{
					typeCount.put(product.getTypeId(), count);
				}
			}
		}
		selectedProduct.clear();
		onChanged();
	}

	/**
	 * Empties all four maps and notifies content listeners only; onSelectedStateChanged is not
	 * called.
	 */
	public void clear()
	{
		products.clear();
		productCount.clear();
		typeCount.clear();
		selectedProduct.clear();
		onChanged();
	}

	/**
	 * Callbacks for cart observers: onShoppingCarChanged after content changes and
	 * onSelectedStateChanged after selection changes.
	 */
	public static interface OnShoppingCarListener
	{
		public void onShoppingCarChanged();

		public void onSelectedStateChanged();
	}
}
