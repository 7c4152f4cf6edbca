package com.novell.application.rbs.profile.parser;

/**
 * Parses a rights entry of a task profile: names separated by commas, for example
 * "Browse, Create" or "Read, Add Self". An empty entry has no rights; an empty name is an error.
 */
public class Rights
{
    private String m_Text;

    public Rights(String text)
    {
        m_Text = text;
    }

    /**
     * Returns the root, whose one child (none for an empty entry) holds a node per right.
     */
    public SimpleNode parse() throws ParseException
    {
        SimpleNode root = new SimpleNode();

        if (m_Text.trim().length() == 0)
            return root;

        ParserAttrRights list = new ParserAttrRights();
        String[] names = m_Text.split(",", -1);

        for (int i = 0; i < names.length; i++)
        {
            String name = names[i].trim();
            if (name.length() == 0)
                throw new ParseException("Right expected at position " + (i + 1) + " of \"" + m_Text + "\"");
            list.jjtAddChild(new ParserAttrRight(name));
        }
        root.jjtAddChild(list);
        return root;
    }
}
