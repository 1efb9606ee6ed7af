/*
 * Reads visible category-product mappings from the database and attaches each mapped category's
 * path and a computed position to products. The inner Reader picks a single-product or whole-shop
 * query from the statement setter's product id. Rows are ordered by main product id, and variant
 * rows are attributed to their parent product. setCategoryInfoMap must be called before
 * addToProduct, which resolves paths and positions against that map.
 */
package com.epages.metadata.product.reader;

import com.epages.datasource.DataSourceLookup;
import com.epages.metadata.JdbcCursorItemReader4EPJ;
import com.epages.metadata.product.Product;
import com.epages.metadata.product.ProductReaderPreparedStatementSetter;
import com.epages.metadata.product.attribute.entry.CategoryProductMapAttributeEntry;
import com.epages.metadata.product.attribute.entry.CategoryProductMapAttributeEntry.CategoryAttributeValue;
import com.epages.metadata.product.category.CategoryInfoMap;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.inject.Inject;

import org.springframework.jdbc.core.RowMapper;

public class CategoryProductMapAttributeReader
		extends
		BaseSingleItemPeekableReader<CategoryAttributeValue, CategoryProductMapAttributeEntry> {

	private CategoryInfoMap shopCategoryMap;
	private final ProductPositionCalculator productPositionCalculator;

	

	@Inject
	public CategoryProductMapAttributeReader(AttributeValidator validator,
			DataSourceLookup dataSourceLookup,
			ProductPositionCalculator productPositionCalculator) {
		super(validator, new Reader(dataSourceLookup));
		this.productPositionCalculator = productPositionCalculator;
	}

	public void setCategoryInfoMap(CategoryInfoMap shopCategoryInfoMap) {
		this.shopCategoryMap = shopCategoryInfoMap;
	}

	@Override
	protected void addToProduct(Product product,
			CategoryProductMapAttributeEntry attribute) {
		// The row's category id is resolved to its full path in the shop map, and every category
		// on that path is added.
		product.addAllCategories(shopCategoryMap.getPath(attribute.getValue().getCategoryId()));
		product.addProductPosition(productPositionCalculator.calculateNewPosition(attribute.getValue(), shopCategoryMap));
	}

	private static final RowMapper<CategoryProductMapAttributeEntry> ROW_MAPPER = new RowMapper<CategoryProductMapAttributeEntry>() {

		@Override
		public CategoryProductMapAttributeEntry mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			// The second constructor argument is always 0; the product id comes from the COALESCE
			// column, so a variant row maps to its superproduct.
			return new CategoryProductMapAttributeEntry(
					rs.getInt("main_productid"), 0,
					rs.getInt("position"), rs.getInt("categoryid"));
		}

	};

	/**
	 * The %s placeholder takes an optional extra filter, and ORDER BY keeps all rows of one main
	 * product together.
	 */
	public static final String SQL = new StringBuilder()
			.append("SELECT COALESCE(p.superproductid, p.productid) as main_productid, cpm.categoryid, cpm.position ")
			.append(" FROM product p ")
			.append(" JOIN categoryproductmap cpm ON p.productid = cpm.productid ")
			.append(" JOIN contentobject co ON p.productid = co.contentobjectid ")
			.append(" WHERE co.isvisible=1 AND ")
			.append(" p.shopid = ? %s ").append(" ORDER BY main_productid ")
			.toString();

	public static final String SHOP_SQL = String.format(SQL, "");

	public static final String PRODUCT_SQL = String
			.format(SQL,
					" AND COALESCE(p.superproductid, p.productid) = ?");

	private static String getSQL(
			ProductReaderPreparedStatementSetter pstSetter) {
		// A product id above zero selects the single-product query, for example 42 gives
		// PRODUCT_SQL; zero or a negative id reads the whole shop.
		if (pstSetter.getProductId() > 0) {
			return PRODUCT_SQL;
		}
		return SHOP_SQL;
	}

	final static class Reader
			extends
			JdbcCursorItemReader4EPJ<CategoryProductMapAttributeEntry> {

		public Reader(DataSourceLookup dataSourceLookup) {
			super(dataSourceLookup, ROW_MAPPER);
		}
		
		@Override
		public void setReader(String dsName,
				ProductReaderPreparedStatementSetter pstSetter) {
			super.setReader(dsName, pstSetter, getSQL(pstSetter));
		}

	}

}
