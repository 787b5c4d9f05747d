/*
 * Holds one product's catalogue and stock details. Every field except available is a string, so
 * price, stock, weight and size keep their source text and must be parsed by callers for
 * arithmetic. Every field has a setter; only description, size, stock, price, status, type,
 * productId and available have getters.
 */
package app.finance.model;

public class ProductInfo2
{
    public String productId;
    public String code;
    public String name;
    public String model;
    public String brand;
    public String type;
    public String category;
    public String color;
    public String size;
    public String weight;
    public String stock;
    public String unit;
    /**
     * Price is text: a value set as "9.90" comes back from getPrice as the same string, not
     * rounded or reformatted.
     */
    public String price;
    public String status;
    public String description;
    /**
     * Primitive boolean, so a new instance reads as not available until setAvailable(true) is
     * called.
     */
    public boolean available;

    /**
     * Each getter returns the stored value unchanged; unset strings return null.
     */
    public String getDescription()
    {
        return description;
    }

    public String getSize()
    {
        return size;
    }

    public String getStock()
    {
        return stock;
    }

    public String getPrice()
    {
        return price;
    }

    public String getStatus()
    {
        return status;
    }

    public String getType()
    {
        return type;
    }

    public String getProductId()
    {
        return productId;
    }

    public boolean isAvailable()
    {
        return available;
    }

    /**
     * Setters assign without checks, so null or empty text replaces any earlier value.
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setSize(String size)
    {
        this.size = size;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public void setStock(String stock)
    {
        this.stock = stock;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setColor(String color)
    {
        this.color = color;
    }

    public void setWeight(String weight)
    {
        this.weight = weight;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setBrand(String brand)
    {
        this.brand = brand;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public void setAvailable(boolean available)
    {
        this.available = available;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }
}
