package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiValueString extends StringList
{
    public boolean nullSeparated;

    public MultiValueString(String str, Parser parser)
    {
        super(str, parser);
        nullSeparated = true;
    }

    public MultiValueString(MultiValueString multiValueString)
    {
        super(multiValueString);
        nullSeparated = multiValueString.nullSeparated;
    }

    @Override
    public boolean equals(Object obj)
    {
        return this == obj || ((obj instanceof MultiValueString) && super.equals(obj));
    }

    @Override
    public void append(String str)
    {
        if (nullSeparated)
        {
            this.value = ((String) this.value) + "\u0000" + str;
        }
        else if (str.startsWith("("))
        {
            this.value = ((String) this.value) + str;
        }
        else
        {
            this.value = ((String) this.value) + "\u0000" + str;
        }
    }

    @Override
    public String first()
    {
        return toList().get(0);
    }

    @Override
    public String joined()
    {
        List<String> list = toList();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++)
        {
            if (i != 0)
            {
                stringBuffer.append("\u0000");
            }
            stringBuffer.append(list.get(i));
        }
        return stringBuffer.toString();
    }

    @Override
    public List<String> toList()
    {
        if (nullSeparated)
        {
            return StringList.split((String) this.value);
        }
        List<String> arrayList = Arrays.asList(((String) this.value).replaceAll("(\\(\\d+\\)|\\(RX\\)|\\(CR\\)\\w*)", "$1\u0000").split("\u0000"));
        if (arrayList.size() == 0)
        {
            arrayList = new ArrayList<>(1);
            arrayList.add("");
        }
        return arrayList;
    }
}
